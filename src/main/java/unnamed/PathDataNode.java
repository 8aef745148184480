/*
 * Holds one path command letter with its numeric arguments, and turns an array of such nodes into
 * an android.graphics.Path. toPath walks the nodes in order and issues the matching Path call for
 * each group of arguments. It keeps the current point, the last control point and the sub-path
 * start in a six-float array that carries over from node to node. Elliptical arc commands go to
 * arcTo, which converts the endpoint form into a centre and angles and draws the arc as a chain of
 * cubic Bézier segments.
 */
package unnamed;

import java.util.Arrays;

import android.graphics.Path;
import android.util.Log;

public class PathDataNode {
    public char type;
    /**
     * Holds the arguments for one or more repetitions of the command, read in groups whose size
     * depends on type.
     */
    public float[] points;

    public PathDataNode(char type, float[] points) {
        this.type = type;
        // The array is stored as given, so the caller and this node share it.
        this.points = points;
    }

    public PathDataNode(PathDataNode pathDataNode) {
        this.type = pathDataNode.type;
        float[] points = pathDataNode.points;
        // Copies the array so that edits to this node's points never reach the source node.
        this.points = Arrays.copyOfRange(points, 0, points.length);
    }

    /**
     * Draws an elliptical arc from (x0, y0) to (x1, y1) with radii a and b rotated by theta
     * degrees. The two flags pick which candidate arc is used. Only curve segments are appended,
     * so the path's current point must already be (x0, y0).
     */
    public static void arcTo(Path path, float x0, float y0, float x1, float y1, float a, float b, float theta, boolean isMoreThanHalf, boolean isPositiveArc) {
        double thetaRadians = Math.toRadians(theta);
        double cosTheta = Math.cos(thetaRadians);
        double sinTheta = Math.sin(thetaRadians);
        double startX = x0;
        double startY = y0;
        double radiusX = a;
        // Start and end points rotated by theta and scaled to the unit circle
        double x0p = (startY * sinTheta + startX * cosTheta) / radiusX;
        double negX0 = -x0;
        double radiusY = b;
        double y0p = (startY * cosTheta + negX0 * sinTheta) / radiusY;
        double endX = x1;
        double endY = y1;
        double x1p = (endY * sinTheta + endX * cosTheta) / radiusX;
        double negX1 = -x1;
        double y1p = (endY * cosTheta + negX1 * sinTheta) / radiusY;
        // dx, dy is the chord between the two points in unit-circle space, and midX, midY is its
        // midpoint. The centre lies on the chord's perpendicular bisector.
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double midX = (x0p + x1p) / 2.0;
        double midY = (y0p + y1p) / 2.0;
        double distanceSquared = dy * dy + dx * dx;
        // Identical endpoints define no arc, so nothing is drawn.
        if (distanceSquared == 0.0) {
            Log.w((String)"PathParser", (String)" Points are coincident");
            return;
        }
        // For a unit circle, the centre sits sqrt(1 - d²/4) from the chord midpoint. Dividing by
        // the chord length d gives sqrt(1/d² - 1/4), whose radicand goes negative when d exceeds
        // the diameter 2.
        double discriminant = 1.0 / distanceSquared - 0.25;
        if (discriminant < 0.0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Points are too far apart ");
            stringBuilder.append(distanceSquared);
            Log.w((String)"PathParser", (String)stringBuilder.toString());
            // Scaling both radii by d/1.99999 shrinks the unit-space chord to just under 2 before
            // retrying. Example: d² = 9 gives d = 3 and adjust ≈ 1.500008, so the new chord is
            // about 1.99999 and the retry passes this test.
            float adjust = (float)(Math.sqrt(distanceSquared) / 1.99999);
            PathDataNode.arcTo(path, x0, y0, x1, y1, a * adjust, b * adjust, theta, isMoreThanHalf, isPositiveArc);
            return;
        }
        double s = Math.sqrt(discriminant);
        double sdx = dx * s;
        double sdy = s * dy;
        double centerX;
        double centerY;
        // The chord times s, turned a quarter turn, is the offset from the midpoint to the centre.
        // Whether the two flags match decides which side of the chord the centre falls on.
        if (isMoreThanHalf == isPositiveArc) {
            centerX = midX - sdy;
            centerY = midY + sdx;
        } else {
            centerX = midX + sdy;
            centerY = midY - sdx;
        }
        // eta1 is the start angle and sweep the angular span, both measured around the unit-space
        // centre.
        double eta1 = Math.atan2(y0p - centerY, x0p - centerX);
        double sweep = Math.atan2(y1p - centerY, x1p - centerX) - eta1;
        int i = 0;
        // When the sign of sweep disagrees with isPositiveArc, a full turn is added or removed.
        // Example: sweep = -π/2 with isPositiveArc true becomes 3π/2.
        if (isPositiveArc != sweep >= 0.0) {
            if (sweep > 0.0) {
                sweep -= 6.283185307179586;
            } else {
                sweep += 6.283185307179586;
            }
        }
        // Scales the centre back by the radii and rotates it by theta into path coordinates.
        double scaledCenterX = centerX * radiusX;
        double scaledCenterY = centerY * radiusY;
        double cx = scaledCenterX * cosTheta - scaledCenterY * sinTheta;
        double cy = scaledCenterY * cosTheta + scaledCenterX * sinTheta;
        // Split the arc into segments of at most a quarter circle each
        int segments = (int)Math.ceil(Math.abs(sweep * 4.0 / 3.141592653589793));
        double cosTheta1 = Math.cos(thetaRadians);
        double sinTheta1 = Math.sin(thetaRadians);
        double cosEta1 = Math.cos(eta1);
        double sinEta1 = Math.sin(eta1);
        double negRadiusX = -radiusX;
        double negRadiusXCos = negRadiusX * cosTheta1;
        double radiusYSin = radiusY * sinTheta1;
        // ep1x, ep1y is the derivative of the ellipse at eta1, the direction along which the first
        // control point is placed.
        double ep1x = negRadiusXCos * sinEta1 - radiusYSin * cosEta1;
        double negRadiusXSin = negRadiusX * sinTheta1;
        double radiusYCos = radiusY * cosTheta1;
        double ep1y = cosEta1 * radiusYCos + sinEta1 * negRadiusXSin;
        double segmentCount = segments;
        double anglePerSegment = sweep / segmentCount;
        while (i < segments) {
            double eta2 = eta1 + anglePerSegment;
            double sinEta2 = Math.sin(eta2);
            double cosEta2 = Math.cos(eta2);
            // e2x, e2y is the ellipse point at eta2, and ep2x, ep2y is its derivative there. They
            // give the segment end and the second control point.
            double e2x = radiusX * cosTheta1 * cosEta2 + cx - radiusYSin * sinEta2;
            double e2y = radiusYCos * sinEta2 + (radiusX * sinTheta1 * cosEta2 + cy);
            double ep2x = negRadiusXCos * sinEta2 - radiusYSin * cosEta2;
            double ep2y = cosEta2 * radiusYCos + sinEta2 * negRadiusXSin;
            double delta = eta2 - eta1;
            double tanHalfDelta = Math.tan(delta / 2.0);
            double sinDelta = Math.sin(delta);
            // alpha scales the two derivatives to place the control points for a span of delta.
            // Example: delta = π/2 gives tan = 1, then sqrt(7) - 1 ≈ 1.6458, times sin(π/2) = 1,
            // over 3 ≈ 0.5486.
            double alpha = (Math.sqrt(tanHalfDelta * 3.0 * tanHalfDelta + 4.0) - 1.0) * sinDelta / 3.0;
            path.rLineTo(0.0f, 0.0f);
            // The first control point is measured forward from the segment start, the second
            // backward from its end.
            path.cubicTo((float)(ep1x * alpha + startX), (float)(ep1y * alpha + startY), (float)(e2x - alpha * ep2x),
                    (float)(e2y - alpha * ep2y), (float)e2x, (float)e2y);
            i++;
            // Each segment end becomes the next segment's start, so the segments join without
            // gaps.
            eta1 = eta2;
            ep1y = ep2y;
            ep1x = ep2x;
            startX = e2x;
            startY = e2y;
        }
    }

    /**
     * Each node's points are consumed in fixed-size groups, so points.length should be a multiple
     * of the command's increment. A partial group reads past the array end.
     */
    public static void toPath(PathDataNode[] nodes, Path path) {
        // current point, last control point and start of the current sub-path
        float[] current = new float[6];
        // Starting as 'm' means a leading S, s, T or t has no earlier curve to reflect.
        char previousCommand = 'm';
        for (int i = 0; i < nodes.length; i++) {
            char command = nodes[i].type;
            float[] points = nodes[i].points;
            float currentX = current[0];
            float currentY = current[1];
            float ctrlPointX = current[2];
            float ctrlPointY = current[3];
            float segmentStartX = current[4];
            float segmentStartY = current[5];
            int increment;
            // increment is the number of floats one repetition of the command uses. Unrecognised
            // letters fall to the default pair size.
            switch (command) {
                case 'A':
                case 'a':
                    increment = 7;
                    break;
                case 'C':
                case 'c':
                    increment = 6;
                    break;
                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    increment = 1;
                    break;
                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    increment = 4;
                    break;
                case 'Z':
                case 'z':
                    // Closing returns the current and control points to the sub-path start
                    // recorded by the last first move, then falls through to the default size.
                    path.close();
                    path.moveTo(segmentStartX, segmentStartY);
                    currentX = segmentStartX;
                    ctrlPointX = currentX;
                    currentY = segmentStartY;
                    ctrlPointY = currentY;
                    // falls through
                default:
                    increment = 2;
                    break;
            }
            int k = 0;
            // Repeats the command for every group in points. A node with an empty array only runs
            // the setup above.
            while (k < points.length) {
                switch (command) {
                    case 'A': {
                        // An arc group is rx, ry, rotation, large-arc flag, sweep flag, then the
                        // end point. Any non-zero float counts as true.
                        arcTo(path, currentX, currentY, points[k + 5], points[k + 6], points[k + 0], points[k + 1],
                                points[k + 2], points[k + 3] != 0.0f, points[k + 4] != 0.0f);
                        currentX = points[k + 5];
                        currentY = points[k + 6];
                        // After an arc, the control point is set to the end point.
                        ctrlPointY = currentY;
                        ctrlPointX = currentX;
                        break;
                    }
                    case 'C': {
                        path.cubicTo(points[k + 0], points[k + 1], points[k + 2], points[k + 3], points[k + 4], points[k + 5]);
                        currentX = points[k + 4];
                        currentY = points[k + 5];
                        // Keeps the second control point so that a following S or s can reflect
                        // it.
                        ctrlPointX = points[k + 2];
                        ctrlPointY = points[k + 3];
                        break;
                    }
                    case 'H': {
                        // Horizontal and vertical lines keep the other coordinate and leave the
                        // control point unchanged.
                        path.lineTo(points[k + 0], currentY);
                        currentX = points[k + 0];
                        break;
                    }
                    case 'Q': {
                        path.quadTo(points[k + 0], points[k + 1], points[k + 2], points[k + 3]);
                        ctrlPointX = points[k + 0];
                        ctrlPointY = points[k + 1];
                        currentX = points[k + 2];
                        currentY = points[k + 3];
                        break;
                    }
                    case 'V': {
                        path.lineTo(currentX, points[k + 0]);
                        currentY = points[k + 0];
                        break;
                    }
                    case 'a': {
                        // For relative arcs, only the end point is offset by the current point.
                        // Radii, rotation and flags are used as given.
                        arcTo(path, currentX, currentY, points[k + 5] + currentX, points[k + 6] + currentY, points[k + 0],
                                points[k + 1], points[k + 2], points[k + 3] != 0.0f, points[k + 4] != 0.0f);
                        currentX += points[k + 5];
                        currentY += points[k + 6];
                        ctrlPointY = currentY;
                        ctrlPointX = currentX;
                        break;
                    }
                    case 'c': {
                        path.rCubicTo(points[k + 0], points[k + 1], points[k + 2], points[k + 3], points[k + 4], points[k + 5]);
                        // Converts relative control points to absolute before storing them, since
                        // reflection compares them with the absolute current point.
                        ctrlPointX = points[k + 2] + currentX;
                        ctrlPointY = points[k + 3] + currentY;
                        currentX += points[k + 4];
                        currentY += points[k + 5];
                        break;
                    }
                    case 'h': {
                        path.rLineTo(points[k + 0], 0.0f);
                        currentX += points[k + 0];
                        break;
                    }
                    case 'q': {
                        path.rQuadTo(points[k + 0], points[k + 1], points[k + 2], points[k + 3]);
                        ctrlPointX = points[k + 0] + currentX;
                        ctrlPointY = points[k + 1] + currentY;
                        currentX += points[k + 2];
                        currentY += points[k + 3];
                        break;
                    }
                    case 'v': {
                        path.rLineTo(0.0f, points[k + 0]);
                        currentY += points[k + 0];
                        break;
                    }
                    case 'L': {
                        path.lineTo(points[k + 0], points[k + 1]);
                        currentX = points[k + 0];
                        currentY = points[k + 1];
                        break;
                    }
                    case 'M': {
                        currentX = points[k + 0];
                        currentY = points[k + 1];
                        // only the first pair moves, following pairs are implicit line-tos
                        if (k > 0) {
                            path.lineTo(points[k + 0], points[k + 1]);
                        } else {
                            path.moveTo(points[k + 0], points[k + 1]);
                            // Only a node's first move records the point that a later Z returns
                            // to.
                            segmentStartX = currentX;
                            segmentStartY = currentY;
                        }
                        break;
                    }
                    case 'S': {
                        // reflect the previous control point
                        if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' || previousCommand == 'S') {
                            // The reflected point is written into currentX, currentY and serves as
                            // the first control point; otherwise the current point itself is used.
                            // Example: current (10, 10) and control (6, 8) give (14, 12).
                            currentY = currentY * 2.0f - ctrlPointY;
                            currentX = currentX * 2.0f - ctrlPointX;
                        }
                        path.cubicTo(currentX, currentY, points[k + 0], points[k + 1], points[k + 2], points[k + 3]);
                        ctrlPointX = points[k + 0];
                        ctrlPointY = points[k + 1];
                        currentX = points[k + 2];
                        currentY = points[k + 3];
                        break;
                    }
                    case 'T': {
                        // reflect the previous control point
                        if (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q' || previousCommand == 'T') {
                            currentX = currentX * 2.0f - ctrlPointX;
                            currentY = currentY * 2.0f - ctrlPointY;
                        }
                        path.quadTo(currentX, currentY, points[k + 0], points[k + 1]);
                        // Stores the first control point just used, reflected or not, for a
                        // following T or t.
                        ctrlPointY = currentY;
                        ctrlPointX = currentX;
                        currentX = points[k + 0];
                        currentY = points[k + 1];
                        break;
                    }
                    case 'l': {
                        path.rLineTo(points[k + 0], points[k + 1]);
                        currentX += points[k + 0];
                        currentY += points[k + 1];
                        break;
                    }
                    case 'm': {
                        currentX += points[k + 0];
                        currentY += points[k + 1];
                        // only the first pair moves, following pairs are implicit line-tos
                        if (k > 0) {
                            path.rLineTo(points[k + 0], points[k + 1]);
                        } else {
                            path.rMoveTo(points[k + 0], points[k + 1]);
                            segmentStartY = currentY;
                            segmentStartX = currentX;
                        }
                        break;
                    }
                    case 's': {
                        float reflectedX;
                        float reflectedY;
                        // Here the reflection is a relative offset: current minus control, or zero
                        // when the previous command was not a cubic. Example: current (10, 10) and
                        // control (6, 8) give (4, 2).
                        if (previousCommand != 'c' && previousCommand != 's' && previousCommand != 'C' && previousCommand != 'S') {
                            reflectedX = 0.0f;
                            reflectedY = 0.0f;
                        } else {
                            reflectedY = currentY - ctrlPointY;
                            reflectedX = currentX - ctrlPointX;
                        }
                        path.rCubicTo(reflectedX, reflectedY, points[k + 0], points[k + 1], points[k + 2], points[k + 3]);
                        ctrlPointX = points[k + 0] + currentX;
                        ctrlPointY = points[k + 1] + currentY;
                        currentX += points[k + 2];
                        currentY += points[k + 3];
                        break;
                    }
                    case 't': {
                        float reflectedX;
                        float reflectedY;
                        if (previousCommand != 'q' && previousCommand != 't' && previousCommand != 'Q' && previousCommand != 'T') {
                            reflectedY = 0.0f;
                            reflectedX = 0.0f;
                        } else {
                            reflectedX = currentX - ctrlPointX;
                            reflectedY = currentY - ctrlPointY;
                        }
                        path.rQuadTo(reflectedX, reflectedY, points[k + 0], points[k + 1]);
                        // Adds the current point to the relative control point so the stored value
                        // is absolute, like the others.
                        ctrlPointX = reflectedX + currentX;
                        ctrlPointY = reflectedY + currentY;
                        currentX += points[k + 0];
                        currentY += points[k + 1];
                        break;
                    }
                    default:
                        break;
                }
                k += increment;
                // Updated after every group, so later groups of the same node see their own letter
                // as the previous command.
                previousCommand = command;
            }
            // Writes the locals back so the next node starts from this node's final state.
            current[0] = currentX;
            current[1] = currentY;
            current[2] = ctrlPointX;
            current[3] = ctrlPointY;
            current[4] = segmentStartX;
            current[5] = segmentStartY;
            previousCommand = nodes[i].type;
        }
    }
}
