// Stand-in for the ironSource mediation SDK's error (com.ironsource.sdk:mediationsdk).
package com.ironsource.mediationsdk.logger

class IronSourceError(errorCode: Int, errorMessage: String)
