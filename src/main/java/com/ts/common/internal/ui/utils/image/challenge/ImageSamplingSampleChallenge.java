/*
 * Keeps a static registry that maps type strings to challenge classes. A JSON object becomes a
 * challenge by reading its type field, looking up the class and invoking that class's public
 * constructor taking a JsonObject. Subclasses register themselves and implement view preparation
 * and the byte response to a captured sample.
 */
package com.ts.common.internal.ui.utils.image.challenge;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.ts.common.internal.core.utils.ObservableFuture;
import com.ts.common.internal.ui.utils.image.view.ImageSamplerView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public abstract class ImageSamplingSampleChallenge {

    /**
     * Static and process-wide; registering an identifier again replaces the earlier class.
     */
    private static HashMap<String, Class<?>> challengeClasses = new HashMap<>();

    public ImageSamplingSampleChallenge(JsonObject jo) { }

    public static ImageSamplingSampleChallenge fromJson(JsonObject jo) throws
                                                                       JsonSyntaxException {
        // If the type field is absent, this is null and getAsString throws NullPointerException
        // rather than JsonSyntaxException.
        JsonPrimitive type = jo.getAsJsonPrimitive("type");
        String asString = type.getAsString();
        Class<?> challengeClass = ImageSamplingSampleChallenge.challengeClasses.get(asString);
        if (challengeClass == null) {
            throw new JsonSyntaxException("Invalid challenge type " + asString);
        }
        // Any reflection failure is rethrown as JsonSyntaxException with the cause attached. This
        // includes a missing JsonObject constructor or an exception thrown inside the subclass
        // constructor.
        try {
            Constructor<?> constructor = challengeClass.getConstructor(JsonObject.class);
            return (ImageSamplingSampleChallenge)constructor.newInstance(jo);
        } catch (Exception e) {
            throw new JsonSyntaxException("Invalid challenge type " + type.getAsString() +
                                          ": " + e.toString(), e);
        }
    }

    public static void registerChallengeClass(String identifier, Class<?> clazz) {
        ImageSamplingSampleChallenge.challengeClasses.put(identifier, clazz);
    }

    public static boolean isChallengeRegistered(String identifier) {
        return ImageSamplingSampleChallenge.challengeClasses.containsKey(identifier);
    }

    public abstract void prepareViewForAcquisition(ImageSamplerView isv);

    public abstract ObservableFuture<byte[]> getResponseFromSampleWithFeatures(ImageSamplerView.Sample s,
                                                                               Map<String, Object> m);

    public abstract String getType();

    public static boolean DISPLAY_DEBUG_UI = true;
}
