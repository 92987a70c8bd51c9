// Stand-in for the app's backend (http://backend.example/demo/gpstrackersolution/api/...), which
// cannot be had here. Run: java stubs/backend/Backend.java PORT [DIR]; it listens on 127.0.0.1:PORT
// and answers from DIR/states.tsv and DIR/numbers.tsv (DIR defaults to stubs/backend). Each .tsv has
// a header line of JSON keys, then a row a record; a row with fewer cells lacks the last keys.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Backend {

	public static void main(String[] args) throws IOException {
		Path dir = Path.of(args.length > 1 ? args[1] : "stubs/backend");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/demo/gpstrackersolution/api/stateRTO",
				exchange -> reply(exchange, "1", array(records(dir.resolve("states.tsv"), null))));
		server.createContext("/demo/gpstrackersolution/api/emergencyNumber", exchange -> {
			String stateId = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "state_id");
			List<String> numbers = records(dir.resolve("numbers.tsv"), stateId);
			if (numbers.isEmpty())
				reply(exchange, "0", quote("No emergency number for state " + stateId));
			else
				reply(exchange, "1", array(numbers));
		});
		server.start();
		System.out.println("Backend stand-in on 127.0.0.1:" + args[0]);
	}

	// The file's rows as JSON objects; with a stateId, only the rows whose Stateid matches it.
	static List<String> records(Path file, String stateId) throws IOException {
		List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		String[] keys = lines.get(0).split("\t", -1);
		List<String> records = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t", -1);
			if (line.isEmpty() || stateId != null && !stateId.equals(values[0]))
				continue;
			List<String> fields = new ArrayList<>();
			for (int i = 0; i < keys.length && i < values.length; i++)
				fields.add(quote(keys[i]) + ":" + quote(values[i]));
			records.add("{" + String.join(",", fields) + "}");
		}
		return records;
	}

	static String array(List<String> records) {
		return "[" + String.join(",", records) + "]";
	}

	static String formField(String form, String name) {
		for (String pair : form.split("&")) {
			String[] parts = pair.split("=", 2);
			if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name))
				return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
		}
		return null;
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void reply(HttpExchange exchange, String status, String msg) throws IOException {
		String body = "{\"status\":" + quote(status) + ",\"msg\":" + msg + "}";
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
