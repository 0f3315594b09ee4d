/*
 * STAND-IN for the activation server that ActivationProcess posts its JSON requests to: a licence
 * server, so this one refuses every activation code. Each POST at /activation gets retCode 1001,
 * which ActivationProcess reads as a wrong code. Loopback only.
 */
package com.belsaro.gcatalog.activationserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ActivationServer {

	private static final int RET_CODE_WRONG_CODE = 1001;

	private final HttpServer server;

	// port 0: any free port
	public ActivationServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/activation", this::answer);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange ex) throws IOException {
		JsonObject request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		System.out.println("ActivationServer - request " + request.get("code") + " for code " + request.get("activationcode") + ": refused");
		JsonObject response = new JsonObject();
		response.addProperty("retCode", RET_CODE_WRONG_CODE);
		byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/**
	 * Standalone: java ... ActivationServer [port], default 8090.
	 */
	public static void main(String[] args) throws Exception {
		ActivationServer server = new ActivationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		server.start();
		System.out.println("ActivationServer - on http://127.0.0.1:" + server.getPort() + "/activation");
	}

}
