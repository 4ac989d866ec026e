// Part of the BBB pen SDK stand-in (com.bbb.bpen): the strokes the stand-in pen writes after it
// connects, read from the file named by the JVM system property "bbb.strokes".
//
// Format (plain text, UTF-8):
//   - one point per line: "pageId x y", separated by spaces or tabs; pageId is an integer, x and y
//     are millimetres on an A4 page (210 x 297), as PointData.get_x()/get_y() give them;
//   - a blank line ends a stroke (several blank lines count as one);
//   - the first point of a stroke is marked isStroke_start, the last isStroke_end.
// Example, two strokes on page 12:
//   12 20.5 30
//   12 21 30.5
//   12 22 31
//
//   12 40 50
//   12 41 52
// Property unset or no such file: no strokes. Every point's time stamp is the reading time in ms.
package com.bbb.bpen.command;

import com.bbb.bpen.model.PointData;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

class StrokeFile {
    static List<List<PointData>> read() {
        List<List<PointData>> strokes = new ArrayList<>();
        String name = System.getProperty("bbb.strokes");
        if (name == null || !Files.isRegularFile(Paths.get(name))) {
            return strokes;
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(name), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long now = System.currentTimeMillis();
        List<String[]> stroke = new ArrayList<>();
        for (String line : lines) {
            if (line.trim().isEmpty()) {
                addStroke(strokes, stroke, now);
                stroke = new ArrayList<>();
            } else {
                stroke.add(line.trim().split("\\s+"));
            }
        }
        addStroke(strokes, stroke, now);
        return strokes;
    }

    private static void addStroke(List<List<PointData>> strokes, List<String[]> stroke, long now) {
        if (stroke.isEmpty()) {
            return;
        }
        List<PointData> points = new ArrayList<>();
        for (int i = 0; i < stroke.size(); i++) {
            String[] f = stroke.get(i);
            points.add(new PointData(Integer.parseInt(f[0]), Float.parseFloat(f[1]), Float.parseFloat(f[2]),
                    now, i == 0, i == stroke.size() - 1));
        }
        strokes.add(points);
    }
}
