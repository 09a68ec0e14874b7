package com.google.android.gms.common.api

/** Stand-in for Google sign-in (Play services auth is served only by Google's own repository): an OAuth scope asked for at sign-in. */
class Scope(val scopeUri: String)
