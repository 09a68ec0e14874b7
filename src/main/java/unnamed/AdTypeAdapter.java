/*
 * Converts between JSON and com.fenreria.sdk.a objects for Gson, choosing the concrete class from
 * the JSON "type" string through typeRegistry, which the constructor seeds with "ssp". Both
 * directions build their own Gson with lower-case-with-underscores field naming instead of using
 * the context passed in. On reading, the "admnative" element is parsed by deserializeNative into a
 * second object whose @FieldId fields are then filled from its asset list. On writing, ad.a() is
 * emitted under the same "admnative" key.
 */
package unnamed;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * adapter between AD json and {@link com.fenreria.sdk.a}.
 */
public class AdTypeAdapter implements JsonSerializer<com.fenreria.sdk.a>, JsonDeserializer<com.fenreria.sdk.a> {

    /**
     * Maps a JSON "type" value to the class Gson instantiates; registering a type again replaces
     * the earlier class, and an unregistered type makes deserialize return null.
     */
    public Map<String, Class<? extends com.fenreria.sdk.a>> typeRegistry = new HashMap<String, Class<? extends com.fenreria.sdk.a>>();

    public AdTypeAdapter() {
        registerType("ssp", com.fenreria.sdk.f.class);
    }

    /**
     * register type.
     *
     * @param type  string ad type.
     * @param clazz class to convert to.
     */
    public void registerType(String type, Class<? extends com.fenreria.sdk.a> clazz) {
        typeRegistry.put(type, clazz);
    }

    public static com.fenreria.sdk.h deserializeNative(Gson gson, JsonElement json, String style) {
        if (json == null) {
            return null;
        }
        Class clz = com.fenreria.sdk.i.a(style);
        if (clz == null) {
            return null;
        }
        com.fenreria.sdk.h adObject = (com.fenreria.sdk.h) gson.fromJson(json, clz);
        Map<Integer, JsonObject> assets = new HashMap<>();

        if (adObject.c() != null) {
            for (com.fenreria.sdk.g asset : adObject.c()) {
                assets.put(asset.b(), asset.a());
            }
        }

        Field[] fields = clz.getDeclaredFields();
        for (Field fd : fields) {
            FieldId fid = fd.getAnnotation(FieldId.class);
            if (fid != null) {

                JsonObject object = assets.get(fid.id());
                Object value = gson.fromJson(object, fd.getType());
                try {
                    // setAccessible lets private annotated fields be written; an
                    // IllegalAccessException is only printed and the loop moves on to the next
                    // field.
                    fd.setAccessible(true);
                    fd.set(adObject, value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return adObject;
    }

    @Override
    public com.fenreria.sdk.a deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        String style = null;
        if (json == null) {
            return null;
        }
        JsonObject jsonObj = json.getAsJsonObject();
        JsonElement typeElement = jsonObj.get("type");
        String adType = typeElement.getAsString();
        // A new Gson is built on each call, so JSON keys such as default_ad map to Java fields
        // such as defaultAd.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

        Class clazz = typeRegistry.get(adType);
        if (clazz != null) {
            com.fenreria.sdk.a advert = (com.fenreria.sdk.a) gson.fromJson(jsonObj, clazz);

            // For "sdk" ads the native part is parsed only when default_ad is true, and
            // default_ad_styleid then overrides the style; {"type":"sdk","default_ad":false}
            // returns the ad untouched, while default_ad true with no style id falls back to
            // advert.q().
            if ("sdk".equals(adType)) {
                boolean defaultAd = false;
                JsonElement defaultAdElement = jsonObj.get("default_ad");
                JsonElement defaultStyleElement = jsonObj.get("default_ad_styleid");

                if (defaultAdElement != null)
                    defaultAd = defaultAdElement.getAsBoolean();
                if (defaultStyleElement != null)
                    style = defaultStyleElement.getAsString();

                if (!defaultAd)
                    return advert;
            }

            if (style == null)
                style = advert.q();

            advert.b(deserializeNative(gson, jsonObj.get("admnative"), style));
            return advert;
        }

        return null;
    }

    @Override
    public JsonElement serialize(com.fenreria.sdk.a ad, Type type, JsonSerializationContext context) {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        JsonObject adObj = gson.toJsonTree(ad).getAsJsonObject();
        adObj.add("admnative", gson.toJsonTree(ad.a()));

        return adObj;
    }
}
