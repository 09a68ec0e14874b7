/*
 * Stores two optional outcome bodies, set through the constructor or the chaining setters, and
 * builds a JSON object from them. toJson adds the "direct" and "indirect" keys only for non-null
 * bodies, each from that body's own toJson, so it returns an empty object when both are null.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the direct and indirect outcome bodies and serializes them to JSON.
 */
class OSOutcomeSource(
    directBody: OutcomeBody?,
    indirectBody: OutcomeBody?
) {
    fun getDirectBody(): OutcomeBody? {
        return directBody
    }

    fun getIndirectBody(): OutcomeBody? {
        return indirectBody
    }

    private var directBody: OutcomeBody?
    private var indirectBody: OutcomeBody?

    fun setDirectBody(body: OutcomeBody?): OSOutcomeSource {
        directBody = body
        return this
    }

    fun setIndirectBody(body: OutcomeBody?): OSOutcomeSource {
        indirectBody = body
        return this
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        if (directBody != null) json.put("direct", directBody!!.toJson())
        if (indirectBody != null) json.put("indirect", indirectBody!!.toJson())
        return json
    }

    override fun toString(): String {
        return "OSOutcomeSource{" +
                "directBody=" + directBody +
                ", indirectBody=" + indirectBody +
                '}'
    }

    /**
     * Copies the constructor parameters into the properties declared above; it must come after
     * those declarations.
     */
    init {
        this.directBody = directBody
        this.indirectBody = indirectBody
    }
}
