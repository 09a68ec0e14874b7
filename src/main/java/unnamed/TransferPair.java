/*
 * Pairs a from and a to StateSnapshot and serializes them as a JSON object under those two keys;
 * toString returns that JSON text.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferPair
{
    public StateSnapshot from;
    public StateSnapshot to;

    public TransferPair(StateSnapshot from, StateSnapshot to)
    {
        this.from = from;
        this.to = to;
    }

    public JSONObject toJson()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("from", from.toJSONObject());
            jsonObject.put("to", to.toJSONObject());
        }
        catch (JSONException e)
        {
            // The error is only printed, so the returned object keeps any key already put and
            // lacks the rest.
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString()
    {
        return toJson().toString();
    }

}
