package com.dorrilor.yummy.android.utils.volley.api;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Base of the response models. Serializable so a model can travel in an Intent or Bundle; every
 * field of a subclass must be Serializable too.
 */
public class BaseItem implements Serializable {

    /**
     * Gson form of this object, with the subclass's fields under their own names, so it reads
     * back with Gson.fromJson into the same class.
     */
    public String toJson() {
        // Gson skips static and transient fields and, by default, fields that are null.
        return new Gson().toJson(this);
    }
}
