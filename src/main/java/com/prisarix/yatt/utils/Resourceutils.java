/*
 * Resolves resource ids from names at runtime: each public method passes a fixed resource type to
 * one private lookup in this app's package.
 */
package com.prisarix.yatt.utils;

import android.content.Context;

/**
 * 按名称取资源id
 */
public class Resourceutils {

    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when no such resource exists, so callers must check before using
        // the id; the package name is the default for names given without a package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutID(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getID(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStringID(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getDrawableID(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getColorID(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getArrayID(Context context, String name) {
        return get(context, name, "array");
    }

    public static int getStyleID(Context context, String name) {
        return get(context, name, "style");
    }
}
