/*
 * Program entry point: prepares font files and the server configuration, reads the command-line
 * flags, then either finishes after a one-shot command or keeps running as a server. Fonts and
 * configuration come first, because isDisableHttp and isDisableKillOtherProcess read the static
 * serverConf. Next comes --kill-all, then the CliHandler query, whose output is printed and
 * logged, then exit for --cli. Otherwise, other Windows impressao4g.exe processes are killed
 * unless configured not to be, and the socket and HTTP servers start as the flags and
 * configuration allow.
 */
package br.com.nordano.impressao4g.cli;

import br.com.nordano.impressao4g.server.HttpServer;
import br.com.nordano.impressao4g.server.SocketServer;

import com.google.common.io.LineReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.configuration2.ConfigurationConverter;
import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.builder.FileBasedConfigurationBuilder;
import org.apache.commons.configuration2.builder.fluent.Configurations;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.log4j.Logger;

public class Main {
	private static final Logger logger = Logger.getLogger(Main.class);

	/**
	 * Set by main or by the applet's start, and null until one of them loads the configuration.
	 */
	public static Properties serverConf = null;

	public static void main(String[] args) throws Exception {
		try {
			// The text before '@' in the runtime name, compared as a string against the pids
			// parsed from tasklist.
			String thisPid = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
			resolveFonts();

			// A configuration that fails to load throws IOException, so no server starts.
			serverConf = resolveConfigurationProperties();
			
			CliHandler.CliApi cliApi = CliHandler.parse(args);
			if (cliApi.isKillAll()) {
				logger.info("finalizando todos impressao4g");
				// Kills every other instance first and then ends this one, so no instance keeps
				// running.
				highlanderPid(thisPid);
				logger.info("--kill-all, matando pid atual");
				System.exit(0);
			}

			// Parses args again. The result is printed even when empty, before any server starts.
			String output = CliHandler.handle(args);
			System.out.println(output);
			logger.info(output);
			if (cliApi.isCli()) {
				System.exit(0);
			}
			
			
			if (!isDisableKillOtherProcess()) {
				logger.info("finalizando outros impressao4g.exe");
				highlanderPid(thisPid);
			}
			
			if (cliApi.isSocket()) {
				logger.info("Start socket server");
				SocketServer.start();
			}

			if (!isDisableHttp()) {
				logger.info("Start http server");
				HttpServer.start(thisPid);
			}
		} catch (Exception e) {
			// Any startup failure is logged and main returns without rethrowing. The System.exit
			// calls above end the JVM directly and are not caught here.
			logger.error("Erro ao inicializar impressao 4g", e);
		}
	}

	private static boolean isDisableHttp() {
		// Only the exact text true disables HTTP; a missing key or any other value keeps it on.
		String disable = serverConf.getProperty("server.http.disable");
		return disable != null && disable.equals("true");
	}	
	
	private static boolean isDisableKillOtherProcess() {
		// Same rule as isDisableHttp: only the exact text true skips killing the other instances.
		String disable = serverConf.getProperty("impressao4g.killOtherProcess.disable");
		return disable != null && disable.equals("true");
	}

	// On Windows, kills every impressao4g.exe process except the one with the given pid
	public static void highlanderPid(String highlanderPid) throws IOException {
		logger.info("highlander pid verificando os");
		if (System.getProperty("os.name").toLowerCase().contains("windows")) {

			logger.info("os identificado como windows, procurando pid");
			Process proc = Runtime.getRuntime().exec("tasklist.exe");

			logger.info("executando tasklist.exe");
			InputStream procOutput = proc.getInputStream();
			logger.info("obtendo o inputstream do tasklist");
			Reader reader = new InputStreamReader(procOutput);
			logger.info("Criacao do Reader");
			LineReader lineReader = new LineReader(reader);
			logger.info("Criacao do LineReader");
			String line = "";
			List<String> pids = new ArrayList<String>();
			while ((line = lineReader.readLine()) != null) {

				// Matches tasklist rows such as impressao4g.exe followed by spaces and 1234,
				// capturing 1234. The name match is case-sensitive.
				Matcher match = Pattern.compile("impressao4g\\.exe\\s+(\\d+)").matcher(line);
				if (match.find()) {
					String pidFound = match.group(1);
					logger.info("impressao4g pid found = " + pidFound);
					pids.add(pidFound);
				}
			}
			reader.close();
			// All output is read before any kill, and this process's own pid is filtered out. On
			// other systems the method does nothing.
			pids.stream().filter(pid -> !pid.equals(highlanderPid)).forEach(Main::killPid);
		}
	}

	public static void killPid(String pid) {
		String cmd = "taskkill /F /PID " + pid;

		try {
			// exec only starts taskkill without waiting, so the kill is logged whether or not
			// taskkill succeeds.
			Runtime.getRuntime().exec(cmd);
			logger.info("impressao4g pid kill = " + pid);
		} catch (IOException e) {
			logger.error("nao pode matar pid " + pid, e);
		}
	}

	public static void resolveFonts() throws IOException {
		resolveFont("Telegrama.otf");
		resolveFont("consola.ttf");

	}

	public static void resolveFont(String fileName) throws IOException {
		// The directory comes from the path.fonts.folder.absolute system property, or else the
		// working directory.
		String path = Optional.ofNullable(System.getProperty("path.fonts.folder.absolute")).orElse(".");

		String confFilePath = path+ "/" + fileName;

		File confFile = new File(confFilePath);

		// An existing file is never overwritten; only a missing one is filled from the bundled
		// resource of the same name.
		if (!confFile.exists()) {
			try (InputStream defaultConfInputStream = Main.class.getClassLoader().getResourceAsStream(fileName)) {
				Files.copy(defaultConfInputStream, confFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	public static Properties resolveConfigurationProperties() throws IOException {
		Configurations configs = new Configurations();

		String confFilePath = "./server.conf";

		File confFile = new File(confFilePath);

		// On the first run, the bundled defaults are copied to ./server.conf.
		if (!confFile.exists()) {
			try (InputStream defaultConfInputStream = Main.class.getClassLoader().getResourceAsStream("defaul_server.conf")) {
				Files.copy(defaultConfInputStream, confFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}

		try {
			FileBasedConfigurationBuilder<PropertiesConfiguration> confDefaultsBuilder = configs.fileBasedBuilder(PropertiesConfiguration.class, Main.class.getClassLoader().getResource("defaul_server.conf"));
			FileBasedConfigurationBuilder<PropertiesConfiguration> confBuilder = configs.fileBasedBuilder(PropertiesConfiguration.class, confFilePath);
			PropertiesConfiguration conf = confBuilder.getConfiguration();
			PropertiesConfiguration confDefaults = confDefaultsBuilder.getConfiguration();

			// Adds each default key missing from the user file and keeps the user's values. For
			// example, if the defaults hold server.http.disable and the file lacks it, the default
			// value is added and saved below, while keys already in the file stay untouched.
			Iterator<String> confDefaultsIterator = confDefaults.getKeys();
			while (confDefaultsIterator.hasNext()) {
				  String defaultConfKey = confDefaultsIterator.next();
				  
				  if (!conf.containsKey(defaultConfKey)) {
					  conf.addProperty(defaultConfKey, confDefaults.getProperty(defaultConfKey));
				  }
			}

			// Writes the merged keys back to ./server.conf so later runs read them from the file.
			confBuilder.save();

			return ConfigurationConverter.getProperties(conf);
		} catch (ConfigurationException e) {
			logger.error("erro ao criar/ler server.conf", e);
			// Wrapped as IOException so callers such as main and the applet handle one exception
			// type.
			throw new IOException("erro ao criar/ler server.conf", e);
		}
	}
}
