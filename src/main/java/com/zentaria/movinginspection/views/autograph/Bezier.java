/*
 * Models one cubic Bezier segment from four TimedPoint values and measures it. point evaluates one
 * coordinate of the curve at a parameter, and length calls it for x and y at evenly spaced
 * parameters to approximate arc length from chords.
 */
package com.zentaria.movinginspection.views.autograph;

public class Bezier {
    public TimedPoint startPoint;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint endPoint;

    public Bezier(TimedPoint startPoint, TimedPoint control1, TimedPoint control2, TimedPoint endPoint) {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;
    }

    // Approximates the curve length by summing straight segments between sampled points.
    public float length() {
        // Ten steps give eleven sample points at u = 0, 0.1, ..., 1.0 and ten chords. For a
        // straight segment from (0,0) to (30,40) with both controls on that line, the result is
        // 50.
        int steps = 10;
        double xu = 0.0D;
        double yu = 0.0D;
        double previousX = 0.0D;
        double previousY = 0.0D;
        double length = 0.0D;

        for(int i = 0; i <= steps; ++i) {
            float u = (float)i / (float)steps;
            xu = this.point(u, this.startPoint.x, this.control1.x, this.control2.x, this.endPoint.x);
            yu = this.point(u, this.startPoint.y, this.control1.y, this.control2.y, this.endPoint.y);
            // The first sample only seeds the previous point, since no chord ends there.
            if (i > 0) {
                double xDiff = xu - previousX;
                double yDiff = yu - previousY;
                // The running total keeps its fractional part across segments.
                length += Math.sqrt(xDiff * xDiff + yDiff * yDiff);
            }

            previousX = xu;
            previousY = yu;
        }

        return (float)length;
    }

    // Cubic Bezier coordinate at parameter t.
    public double point(float t, float start, float c1, float c2, float end) {
        double u = t;
        double oneMinusU = 1.0 - u;
        // Bernstein form: at t = 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125, and t = 0
        // or t = 1 returns start or end exactly.
        return start * oneMinusU * oneMinusU * oneMinusU + c1 * 3.0 * oneMinusU * oneMinusU * u + c2 * 3.0 * oneMinusU * u * u + end * t * t * t;
    }
}
