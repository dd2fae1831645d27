package com.taldavel.libsly.view.good;

import android.graphics.Color;

/**
 * Use Animation to Show the Good Notice.
 * 
 */
public interface IGoodView
{
    String TEXT = "";
    int TEXT_SIZE = 16;
    int TEXT_COLOR = Color.BLACK;

    int DURATION = 800;
    int DISTANCE = 60;
    /**
     * TO_Y_DELTA equals DISTANCE, so changing DISTANCE also changes how far the notice travels, 0
     * to 60.
     */
    int FROM_Y_DELTA = 0, TO_Y_DELTA = DISTANCE;

    float FROM_ALPHA = 1.0f, TO_ALPHA = 0.0f;
}
