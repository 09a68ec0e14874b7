/*
 * Keeps a local SQLite store of anime favourites, recent plays, per-episode watch progress,
 * subscriptions and search keywords, and moves each table to and from JSON text. Anime objects are
 * stored whole as Gson JSON in an anime_json column keyed by id, and updated_at drives the
 * newest-first lists. Episode progress rows link back to an anime through anime_id. Each import
 * parses a JSON array and upserts row by row, using the has... lookups to choose between update
 * and insert, and each export writes the same keys its matching import reads. Callers share one
 * helper obtained through obtain.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode

/**
 * Opens "AnimeDb" at version 2, so SQLiteOpenHelper runs onCreate for a new file and onUpgrade
 * when an existing file has a lower version.
 */
class AnimeDbHelper(val context: Context) : SQLiteOpenHelper(context, "AnimeDb", null, 2) {

    /**
     * Presence check by episode id that saveEpisodeProgress uses to choose update or insert; use
     * closes the cursor even on the early return.
     */
    fun hasRecentEpisodePlay(episodeId: String): Boolean {
        readableDatabase.rawQuery("SELECT id FROM recent_episode_play WHERE id=?", arrayOf(episodeId)).use {
            return it.count > 0
        }
    }

    /**
     * The table name is placed in the SQL text while only the keyword is bound, so table must name
     * a table with a keyword column; in this schema only keywords has one.
     */
    fun hasKeywordInTable(keyword: String, table: String): Boolean {
        readableDatabase.rawQuery("SELECT keyword FROM $table WHERE keyword=?", arrayOf(keyword)).use {
            return it.count > 0
        }
    }

    /**
     * Same check keyed on id, valid for favourite, recent_play, recent_episode_play and subscribe,
     * which all have a TEXT id primary key.
     */
    fun hasIdInTable(id: String, table: String): Boolean {
        readableDatabase.rawQuery("SELECT id FROM $table WHERE id=?", arrayOf(id)).use {
            return it.count > 0
        }
    }

    /**
     * Only the step from 1 to 2 does anything: it adds the keywords table that onCreate builds for
     * fresh databases; any other version pair leaves the schema as it is.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (oldVersion == 1 && newVersion == 2) {
            // Create keywords table
            db?.execSQL("CREATE TABLE keywords (keyword TEXT PRIMARY KEY, updated_at INTEGER);")
        }
    }

    /**
     * Returns the last_episode saved by setRecentPlay or importRecentPlay, or an empty result when
     * the anime has no recent_play row.
     */
    fun getLastEpisode(animeId: String): String {
        readableDatabase.rawQuery("SELECT last_episode FROM recent_play WHERE id=?", arrayOf(animeId)).use {
            if (it.count <= 0) return ""
            it.moveToFirst()
            return it.getString(it.getColumnIndex("last_episode"))
        }
    }

    /**
     * Entries are upserted by id with updated_at copied as given, so an imported entry replaces
     * both the stored JSON and its time. A missing key or non-object entry throws JSONException
     * and ends the loop: earlier entries stay written, later ones are dropped.
     */
    fun importFavourite(data: String) {
        try {
            val jsonArray = JSONArray(data)
            for (i in 0 until jsonArray.length()) {
                val entry = jsonArray.getJSONObject(i)
                val mediaID = entry.getString("id")
                val animeJson = entry.getString("anime_json")
                val updatedAt = entry.getLong("updated_at")

                val contentValues = ContentValues()
                contentValues.put("anime_json", animeJson)
                contentValues.put("updated_at", updatedAt)

                // The id goes into the values only on the insert branch, because the update finds
                // its row through the where clause.
                if (hasIdInTable(mediaID, "favourite")) {
                    writableDatabase.update("favourite", contentValues, "id=?", arrayOf(mediaID))
                } else {
                    contentValues.put("id", mediaID)
                    writableDatabase.insert("favourite", "id", contentValues)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Upserts recent plays like importFavourite, except that an existing row's updated_at is never
     * moved backwards.
     */
    fun importRecentPlay(data: String) {
        try {
            val jsonArray = JSONArray(data)
            for (i in 0 until jsonArray.length()) {
                val entry = jsonArray.getJSONObject(i)
                val mediaID = entry.getString("id")
                val animeJson = entry.getString("anime_json")
                val updatedAt = entry.getLong("updated_at")
                val lastEpisode = entry.getString("last_episode")

                val contentValues = ContentValues()
                contentValues.put("anime_json", animeJson)
                contentValues.put("last_episode", lastEpisode)
                if (hasIdInTable(mediaID, "recent_play")) {
                    writableDatabase.update("recent_play", contentValues, "id=?", arrayOf(mediaID))
                    // Runs after the plain update, which left updated_at out, and raises the time
                    // only when the import is newer: stored 2000 with imported 1500 stays 2000,
                    // while imported 3000 sets 3000. anime_json and last_episode are overwritten
                    // either way.
                    writableDatabase.execSQL(
                        "UPDATE recent_play SET updated_at=? WHERE id=? AND updated_at<?",
                        arrayOf<String?>(updatedAt.toString(), mediaID, updatedAt.toString())
                    )
                } else {
                    contentValues.put("id", mediaID)
                    contentValues.put("updated_at", updatedAt)
                    writableDatabase.insert("recent_play", "id", contentValues)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Upserts watch progress by episode id; duration is read as a string but lands in an INTEGER
     * column, where SQLite's type affinity stores numeric text as an integer.
     */
    fun importRecentEpisodePlay(data: String) {
        try {
            val jsonArray = JSONArray(data)
            for (i in 0 until jsonArray.length()) {
                val entry = jsonArray.getJSONObject(i)
                val id = entry.getString("id")
                val animeId = entry.getString("anime_id")
                val currentPosition = entry.getLong("current_position")
                val duration = entry.getString("duration")

                val contentValues = ContentValues()
                contentValues.put("anime_id", animeId)
                contentValues.put("current_position", currentPosition)
                contentValues.put("duration", duration)
                if (hasIdInTable(id, "recent_episode_play")) {
                    writableDatabase.update("recent_episode_play", contentValues, "id=?", arrayOf(id))
                } else {
                    contentValues.put("id", id)
                    writableDatabase.insert("recent_episode_play", "id", contentValues)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Overwrites the whole subscribe row, updated_at included, in the same way as importFavourite.
     */
    fun importSubscribe(data: String) {
        try {
            val jsonArray = JSONArray(data)
            for (i in 0 until jsonArray.length()) {
                val entry = jsonArray.getJSONObject(i)
                val id = entry.getString("id")
                val animeJson = entry.getString("anime_json")
                val updatedAt = entry.getLong("updated_at")
                val lastEpisode = entry.getString("last_episode")

                val contentValues = ContentValues()
                contentValues.put("anime_json", animeJson)
                contentValues.put("last_episode", lastEpisode)
                contentValues.put("updated_at", updatedAt)
                if (hasIdInTable(id, "subscribe")) {
                    writableDatabase.update("subscribe", contentValues, "id=?", arrayOf(id))
                } else {
                    contentValues.put("id", id)
                    writableDatabase.insert("subscribe", "id", contentValues)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Each recent_play row becomes an object with the four keys importRecentPlay reads; a
     * JSONException stops the loop and the array built so far is returned.
     */
    fun exportRecentPlayJson(): String {
        val jsonArray = JSONArray()
        try {
            readableDatabase.rawQuery("SELECT * FROM recent_play", null).use {
                while (it.moveToNext()) {
                    val mediaID = it.getString(it.getColumnIndex("id"))
                    val animeJson = it.getString(it.getColumnIndex("anime_json"))
                    val updatedAt = it.getLong(it.getColumnIndex("updated_at"))
                    val lastEpisode = it.getString(it.getColumnIndex("last_episode"))

                    val jsonObject = JSONObject()
                    jsonObject.put("id", mediaID)
                    jsonObject.put("anime_json", animeJson)
                    jsonObject.put("updated_at", updatedAt)
                    jsonObject.put("last_episode", lastEpisode)
                    jsonArray.put(jsonObject)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonArray.toString()
    }

    /**
     * Writes the keys importRecentEpisodePlay reads; duration is read here with getLong and
     * written as a number.
     */
    fun exportRecentEpisodePlayJson(): String {
        val jsonArray = JSONArray()
        try {
            readableDatabase.rawQuery("SELECT * FROM recent_episode_play", null).use {
                while (it.moveToNext()) {
                    val id = it.getString(it.getColumnIndex("id"))
                    val animeId = it.getString(it.getColumnIndex("anime_id"))
                    val currentPosition = it.getLong(it.getColumnIndex("current_position"))
                    val duration = it.getString(it.getColumnIndex("duration"))

                    val jsonObject = JSONObject()
                    jsonObject.put("id", id)
                    jsonObject.put("anime_id", animeId)
                    jsonObject.put("current_position", currentPosition)
                    jsonObject.put("duration", duration)
                    jsonArray.put(jsonObject)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonArray.toString()
    }

    /**
     * Upsert keyed by the episode id; anime_id is stored so that setRecentPlay with false can
     * remove every progress row of one anime at once.
     */
    fun saveEpisodeProgress(anime: Anime, episode: Episode, currentPosition: Long, duration: Long) {
        val values = ContentValues()
        values.put("id", episode.id)
        values.put("anime_id", anime.id)
        values.put("current_position", currentPosition)
        values.put("duration", duration)

        if (hasRecentEpisodePlay(episode.id)) {
            writableDatabase.update("recent_episode_play", values, "id=?", arrayOf(episode.id))
        } else {
            writableDatabase.insert("recent_episode_play", "id", values)
        }
    }

    /**
     * Returns the saved position for the episode, or 0 when no progress row exists.
     */
    fun getWatchPosition(episode: Episode): Long {
        readableDatabase.rawQuery(
            "SELECT current_position FROM recent_episode_play WHERE id=?",
            arrayOf(episode.id)
        ).use {
            if (it.count == 0) return 0L
            it.moveToFirst()
            return it.getLong(it.getColumnIndex("current_position"))
        }
    }

    /**
     * Integer percent truncated toward zero: position 300000 with duration 1200000 gives 30000000
     * / 1200000 = 25. A zero duration returns 0 instead of dividing by zero.
     */
    fun getWatchProgressPercent(episode: Episode): Int {
        readableDatabase.rawQuery(
            "SELECT current_position, duration FROM recent_episode_play WHERE id=?",
            arrayOf(episode.id)
        ).use {
            if (it.count == 0) return 0
            it.moveToFirst()
            val currentPosition = it.getLong(it.getColumnIndex("current_position"))
            val duration = it.getLong(it.getColumnIndex("duration"))
            return if (duration == 0L) 0 else (currentPosition * 100 / duration).toInt()
        }
    }

    /**
     * Writes id, anime_json and updated_at for each favourite, the keys importFavourite reads.
     */
    fun exportFavouriteJson(): String {
        val mediaArray = JSONArray()
        try {
            readableDatabase.rawQuery("SELECT * FROM favourite", null).use {
                while (it.moveToNext()) {
                    val id = it.getString(it.getColumnIndex("id"))
                    val mediaJson = it.getString(it.getColumnIndex("anime_json"))
                    val lastChanged = it.getLong(it.getColumnIndex("updated_at"))

                    val jsonObject = JSONObject()
                    jsonObject.put("id", id)
                    jsonObject.put("anime_json", mediaJson)
                    jsonObject.put("updated_at", lastChanged)
                    mediaArray.put(jsonObject)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return mediaArray.toString()
    }

    /**
     * Writes each subscription with last_episode as stored, which setSubscribed fills with an
     * episode count.
     */
    fun exportSubscribeJson(): String {
        val animeArray = JSONArray()
        try {
            readableDatabase.rawQuery("SELECT * FROM subscribe", null).use {
                while (it.moveToNext()) {
                    val id = it.getString(it.getColumnIndex("id"))
                    val animeJson = it.getString(it.getColumnIndex("anime_json"))
                    val lastChanged = it.getLong(it.getColumnIndex("updated_at"))
                    val lastEpisode = it.getString(it.getColumnIndex("last_episode"))

                    val jsonObject = JSONObject()
                    jsonObject.put("id", id)
                    jsonObject.put("anime_json", animeJson)
                    jsonObject.put("updated_at", lastChanged)
                    jsonObject.put("last_episode", lastEpisode)
                    animeArray.put(jsonObject)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return animeArray.toString()
    }

    /**
     * Read afresh from the database on every access, newest first, through queryAnimes.
     */
    val favourites: List<Anime>
        get() = queryAnimes("favourite")

    // Save a keyword with current timestamp (or update if exists)
    fun saveKeyword(keyword: String) {
        // Both branches stamp the current time, so searching a keyword again moves it to the top
        // of getKeywords.
        if (hasKeyword(keyword)) {
            // Just update the updated_at time
            val values = ContentValues()
            values.put("updated_at", System.currentTimeMillis())
            writableDatabase.update("keywords", values, "keyword=?", arrayOf(keyword))
        } else {
            val values = ContentValues()
            values.put("keyword", keyword)
            values.put("updated_at", System.currentTimeMillis())
            writableDatabase.insert("keywords", "keyword", values)
        }
    }

    // Get all keywords sorted by most recently updated
    fun getKeywords(): List<String> {
        val result = ArrayList<String>()
        // Newest keyword first, matching the order of exportKeywordsJson.
        readableDatabase.rawQuery("SELECT * FROM keywords ORDER BY updated_at DESC", null).use {
            while (it.moveToNext()) {
                result.add(it.getString(it.getColumnIndex("keyword")))
            }
        }
        return result
    }

    // Delete a keyword from DB
    fun deleteKeyword(keyword: String) {
        writableDatabase.delete("keywords", "keyword=?", arrayOf(keyword))
    }

    // Check if keyword exists
    fun hasKeyword(keyword: String): Boolean {
        readableDatabase.rawQuery("SELECT * FROM keywords WHERE keyword=?", arrayOf(keyword)).use {
            return it.count > 0
        }
    }

    /**
     * Unlike the other exports, any Exception is caught and passed to Logger.log, and the array
     * built so far is still returned.
     */
    fun exportKeywordsJson(): String {
        val arr = JSONArray()
        try {
            readableDatabase.rawQuery("SELECT * FROM keywords ORDER BY updated_at DESC", null).use { cursor ->
                while (cursor.moveToNext()) {
                    val obj = JSONObject()
                    obj.put("keyword", cursor.getString(cursor.getColumnIndex("keyword")))
                    obj.put("updated_at", cursor.getLong(cursor.getColumnIndex("updated_at")))
                    arr.put(obj)
                }
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
        return arr.toString()
    }

    /**
     * The imported updated_at replaces the stored one; on update the keyword column is rewritten
     * with the same value it matched.
     */
    fun importKeywords(data: String) {
        try {
            val arr = JSONArray(data)
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                val keyword = obj.getString("keyword")
                val updatedAt = obj.getLong("updated_at")

                val contentValues = ContentValues()
                contentValues.put("keyword", keyword)
                contentValues.put("updated_at", updatedAt)

                // Uses the generic keyword lookup with "keywords", which answers the same question
                // as hasKeyword.
                if (hasKeywordInTable(keyword, "keywords")) {
                    writableDatabase.update("keywords", contentValues, "keyword=?", arrayOf(keyword))
                } else {
                    writableDatabase.insert("keywords", "keyword", contentValues)
                }
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    /**
     * Recent plays newest first; setRecentPlay stamps the current time, so the last played anime
     * comes first.
     */
    val recentPlays: List<Anime>
        get() = queryAnimes("recent_play")

    /**
     * Subscriptions newest first, ordered by the updated_at set in setSubscribed or
     * importSubscribe.
     */
    val subscribed: List<Anime>
        get() = queryAnimes("subscribe")


    /**
     * tableName is placed in the SQL text and must have id, anime_json and updated_at columns, as
     * favourite, recent_play and subscribe do. Each row is parsed with Gson; rows that fail to
     * parse are logged and deleted, so the caller only gets Anime objects that parsed.
     */
    fun queryAnimes(tableName: String): List<Anime> {
        readableDatabase.rawQuery("SELECT * FROM $tableName ORDER BY updated_at DESC", null).use {
            val animeList = ArrayList<Anime>()
            val gson = Gson()
            while (it.moveToNext()) {
                val id = it.getString(it.getColumnIndex("id"))
                val animeJson = it.getString(it.getColumnIndex("anime_json"))
                val lastChanged = it.getLong(it.getColumnIndex("updated_at"))
                val anime: Anime

                try {
                    // continue inside the try skips a row with a blank id without deleting it.
                    if (id.isNullOrBlank()) continue
                    anime = gson.fromJson(animeJson, Anime::class.java)
                    // The stored updated_at replaces whatever lastChanged value was in the JSON.
                    anime.lastChanged = lastChanged
                    // Episodes are never kept from the stored JSON; each loaded Anime starts with
                    // an empty episodes list.
                    anime.episodes = ArrayList()
                    animeList.add(anime)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.wtf("AnimeDb", animeJson)
                    // Removing the row that failed to parse keeps it out of every later query of
                    // this table.
                    writableDatabase.delete(tableName, "id=?", arrayOf(id))
                }
            }
            return animeList
        }
    }

    fun isFavourite(animeId: String): Boolean {
        return hasIdInTable(animeId, "favourite")
    }

    fun isRecentPlay(animeId: String): Boolean {
        return hasIdInTable(animeId, "recent_play")
    }

    fun isSubscribed(animeId: String): Boolean {
        return hasIdInTable(animeId, "subscribe")
    }

    /**
     * True inserts the anime's full JSON under its id, and false deletes that row by id.
     */
    fun setFavourite(anime: Anime, isFavourite: Boolean) {
        if (isFavourite) {
            val values = ContentValues()
            values.put("id", anime.id)
            values.put("anime_json", Gson().toJson(anime))
            // A lastChanged of 0 is taken as unset and the current time is used instead.
            values.put("updated_at",
                if (anime.lastChanged == 0L) System.currentTimeMillis() else anime.lastChanged)
            writableDatabase.insert("favourite", "id", values)
        } else {
            writableDatabase.delete("favourite", "id=?", arrayOf(anime.id))
        }
    }

    /**
     * Mutates the passed anime: episodes and suggestions are emptied before serializing, so the
     * stored JSON leaves them out, and the caller's object keeps the empty lists.
     */
    fun setRecentPlay(anime: Anime, episodeId: String, isRecentPlay: Boolean) {
        if (isRecentPlay) {
            val values = ContentValues()
            anime.episodes = ArrayList()
            anime.suggestions = ArrayList()
            values.put("id", anime.id)
            values.put("anime_json", Gson().toJson(anime))
            values.put("last_episode", episodeId)
            // Always the current time, unlike setFavourite and setSubscribed, which keep a
            // non-zero lastChanged.
            values.put("updated_at", System.currentTimeMillis())

            if (isRecentPlay(anime.id)) {
                writableDatabase.update("recent_play", values, "id=?", arrayOf(anime.id))
            } else {
                writableDatabase.insert("recent_play", "id", values)
            }
        } else {
            // Removing a recent play also clears every episode progress row of that anime, matched
            // through anime_id.
            writableDatabase.delete("recent_play", "id=?", arrayOf(anime.id))
            writableDatabase.delete("recent_episode_play", "anime_id=?", arrayOf(anime.id))
        }
    }

    /**
     * The anime is serialized with its episodes as given, unlike setRecentPlay, and the episode
     * count is taken before the insert.
     */
    fun setSubscribed(anime: Anime, isSubscribed: Boolean) {
        if (isSubscribed) {
            val values = ContentValues()
            values.put("id", anime.id)
            values.put("anime_json", Gson().toJson(anime))
            // last_episode stores the episode count as text.
            values.put("last_episode", anime.episodes.size.toString())
            values.put("updated_at",
                if (anime.lastChanged == 0L) System.currentTimeMillis() else anime.lastChanged)
            writableDatabase.insert("subscribe", "id", values)
        } else {
            writableDatabase.delete("subscribe", "id=?", arrayOf(anime.id))
        }
    }

    /**
     * Empty body; obtain calls it only to touch the lateinit field.
     */
    fun initialize(){}

    /**
     * Builds all five tables at version 2, each keyed by a TEXT primary key that the
     * update-or-insert logic relies on.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("CREATE TABLE favourite (id TEXT PRIMARY KEY, anime_json TEXT, updated_at INTEGER);")
        db?.execSQL("CREATE TABLE recent_play (id TEXT PRIMARY KEY, anime_json TEXT, last_episode TEXT, updated_at INTEGER);")
        db?.execSQL("CREATE TABLE recent_episode_play (id TEXT PRIMARY KEY, anime_id TEXT, current_position INTEGER, duration INTEGER);")
        db?.execSQL("CREATE TABLE subscribe (id TEXT PRIMARY KEY, last_episode TEXT,anime_json TEXT,updated_at INTEGER);")
        db?.execSQL("CREATE TABLE keywords (keyword TEXT PRIMARY KEY, updated_at INTEGER);")
    }

    companion object {
        /**
         * Shared by every caller of obtain and assigned on the first call.
         */
        private lateinit var animeDb: AnimeDbHelper

        /**
         * Reading animeDb before assignment throws UninitializedPropertyAccessException, which is
         * caught to build the helper on the application context, so it is tied to the app's
         * lifetime rather than the caller's; later calls return the same instance.
         */
        fun obtain(context: Context): AnimeDbHelper {
            try {
                animeDb.initialize()
            } catch (e: Exception) {
                // Not yet created: build the shared instance on the application context
                animeDb = AnimeDbHelper(context.applicationContext)
            }
            return animeDb
        }
    }
}
