package app.obvitec;

import java.util.Random;

import org.json.JSONObject;

/**
 * JSON-RPC 2.0 request sent to Obvitec Desktop; each constructor builds a different form of it.
 */
public final class RpcRequest extends JSONObject {
  /**
   * Request with a fixed id.
   * @param id an integer based id for that request can be used to map the incoming response to the triggering action. 
   * @param method The api method to call.
   * @param resource The api resource.
   */
  public RpcRequest(int id, String method, String resource) {
    // Fixed-id form; SceneManager uses it with GET_SCENES_COMMAND_ID and GET_SOURCES_COMMAND_ID,
    // whose replies handleMessage matches by id.
    this.put("jsonrpc", "2.0");
    this.put("id", id);
    this.put("method", method);

    JSONObject params = new JSONObject();
    params.put("resource", resource);

    this.put("params", params);
  }

  /**
   * No-args calls to the API, with a random id.
   * @param method The api method to call.
   * @param resource The api resource.
   */
  public RpcRequest(String method, String resource) {
    this.put("jsonrpc", "2.0");
    // A random int can be negative; replies to these requests are recognised by result type, not
    // by id.
    this.put("id", new Random().nextInt());
    this.put("method", method);

    JSONObject params = new JSONObject();
    params.put("resource", resource);

    this.put("params", params);
  }

  /**
   * Call to the API with String[] args, with a random id.
   * @param method The api method to call.
   * @param resource The api resource.
   * @param params The arguments.
   */
  public RpcRequest(String method, String resource, String[] params) {
    this.put("jsonrpc", "2.0");
    this.put("id", new Random().nextInt());
    this.put("method", method);

    JSONObject paramData = new JSONObject();
    paramData.put("resource", resource);
    // An empty array still sends an "args" entry.
    paramData.put("args", params);

    this.put("params", paramData);
  }

  /**
   * Call to the API with Boolean[] args, with a random id.
   * @param method The api method to call.
   * @param resource The api resource.
   * @param params The arguments.
   */
  public RpcRequest(String method, String resource, Boolean[] params) {
    this.put("jsonrpc", "2.0");
    this.put("id", new Random().nextInt());
    this.put("method", method);

    JSONObject paramData = new JSONObject();
    paramData.put("resource", resource);
    paramData.put("args", params);

    this.put("params", paramData);
  }

  /**
   * Returns the request as JSON followed by a line separator.
   */
  public final String toString() {
    // The separator ends each request as one line; it is "\r\n" on Windows and "\n" elsewhere.
    return super.toString() + System.lineSeparator();
  }
}
