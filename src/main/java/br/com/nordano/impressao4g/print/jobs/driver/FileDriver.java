/*
 * Writes a text model to a file as UTF-8, creating or overwriting it, after checking that the
 * target lies within the process's working folder.
 */
package br.com.nordano.impressao4g.print.jobs.driver;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.log4j.Logger;

public class FileDriver {

    private static final Logger LOGGER = Logger.getLogger(FileDriver.class.getName());

    public static void saveFile(String pathname, String model) throws IOException {
        // The path is resolved against the working folder and must stay inside it.
        Path folder = Paths.get("").toAbsolutePath();
        Path path = folder.resolve(pathname).normalize();
        // normalize removes ".." first, so "../x.txt" resolves outside the folder and is refused,
        // while "a/../x.txt" stays inside.
        if (!path.startsWith(folder)) {
            throw new AccessDeniedException(pathname);
        }
        try (Writer out = new BufferedWriter(new OutputStreamWriter(
                Files.newOutputStream(path), StandardCharsets.UTF_8))) {
            out.write(model);
        } catch (IOException e) {
            LOGGER.error("Erro ao salvar arquivo - " + pathname, e);
            // The error is logged here and rethrown so the caller still sees it.
            throw e;
        }
        LOGGER.info("Arquivo salvo com sucesso - " + pathname);
    }

}
