/*
 * Gson fills identify and title from the JSON keys named in @SerializedName, and a field stays
 * null when its key is absent; getters only read them.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class IdentifiedTitle {

    @SerializedName("identify")
    private String identify;

    @SerializedName("title")
    private String title;

    /**
     * get identify.
     *
     * @return identify
     */
    public String getIdentify() {
        return identify;
    }

    /**
     * get title.
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }
}
