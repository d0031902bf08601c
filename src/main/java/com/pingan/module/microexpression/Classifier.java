/*
 * Loads a linear classifier from a binary stream and scores a flattened one-channel image with it.
 * The constructor must read the header, the weight matrix and the biases in that order. predict
 * then computes one score per class and turns the scores into probabilities that sum to 1.
 */
package com.pingan.module.microexpression;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The expression model, read from the downloaded plugin file: a linear layer with softmax. The
 * file holds big-endian ints for the input size and the class count, then the weights (classes
 * rows of inputs floats) and one bias float per class.
 */
public class Classifier {
    private final int inputs;
    private final float[][] weights;
    private final float[] bias;

    public Classifier(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        // The stream is closed in finally, both after a full read and when the header check or a
        // short file throws; a short file throws EOFException from readFloat.
        try {
            inputs = in.readInt();
            int classes = in.readInt();
            if (inputs <= 0 || classes <= 0) {
                throw new IOException("bad model header");
            }
            weights = new float[classes][inputs];
            for (int c = 0; c < classes; c++) {
                for (int i = 0; i < inputs; i++) {
                    weights[c][i] = in.readFloat();
                }
            }
            bias = new float[classes];
            for (int c = 0; c < classes; c++) {
                bias[c] = in.readFloat();
            }
        } finally {
            in.close();
        }
    }

    /**
     * The probability of each class for the given pixels (0..1, one channel).
     */
    public float[] predict(float[] pixels) {
        // Pixels past the model's input size are ignored; when fewer are given, the missing inputs
        // add nothing to the sum.
        int n = Math.min(inputs, pixels.length);
        float[] out = new float[bias.length];
        float max = Float.NEGATIVE_INFINITY;
        for (int c = 0; c < out.length; c++) {
            float sum = bias[c];
            for (int i = 0; i < n; i++) {
                sum += weights[c][i] * pixels[i];
            }
            out[c] = sum;
            max = Math.max(max, sum);
        }
        float total = 0;
        for (int c = 0; c < out.length; c++) {
            // Subtracting the largest score keeps exp from overflowing and does not change the
            // result: scores 2 and 0 become exp(0)=1 and exp(-2)≈0.135, giving about 0.88 and
            // 0.12.
            out[c] = (float) Math.exp(out[c] - max);
            total += out[c];
        }
        for (int c = 0; c < out.length; c++) {
            out[c] /= total;
        }
        return out;
    }
}
