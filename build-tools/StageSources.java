import java.io.IOException;
import java.nio.file.*;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Copies src/main/java into the app's staging folder, which is what the app module compiles, leaving out the few
 * first-commit files that cannot be built (README, "Left out of the build"). It also empties the app's classes
 * folder, so that no stale class lingers there.
 * usage: java StageSources.java <repoRoot> <stagingDir> <classesDir> [left-out path relative to src/main/java]...
 */
public class StageSources {
    public static void main(String[] args) throws IOException {
        Path base = Paths.get(args[0]).resolve("src/main/java"), out = Paths.get(args[1]);
        List<String> leftOut = List.of(args).subList(3, args.length);
        for (Path dir : new Path[]{out, Paths.get(args[2])})
            if (Files.exists(dir)) try (Stream<Path> w = Files.walk(dir)) {
                for (Path p : (Iterable<Path>) w.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
            }
        int n = 0;
        try (Stream<Path> w = Files.walk(base)) {
            for (Path p : (Iterable<Path>) w.filter(Files::isRegularFile)::iterator) {
                String rel = base.relativize(p).toString().replace('\\', '/');
                if (leftOut.contains(rel)) continue;
                Path dest = out.resolve(rel);
                Files.createDirectories(dest.getParent());
                Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                n++;
            }
        }
        System.out.println("StageSources: staged " + n + " files, left out " + leftOut.size());
    }
}
