/*
 * Keeps a reconnecting socket to a service, by default on the local host. The thread connects,
 * reads newline-terminated JSON-RPC messages one line at a time and routes each into Settings
 * states, Session2 triggers or the SceneManager lists. Outgoing traffic goes through the writer
 * field, which the run loop sets and which sendRequest and event-bus CommandEvents use from other
 * threads. Both drop the message while no writer exists. ConnectionEstablishedEvent is posted only
 * after the streams are built, so subscribers can send their first requests on the open socket.
 */
package app.obvitec;

import app.core.logging.LogManager;
import app.core.settings.Settings;
import app.core.states.StateKeys;
import app.core.utilities.Pref;
import app.util.Config;
import app.util.EventBus;
import app.common.Session2;
import app.integrations.streaming.obvitec.events.CommandEvent;
import app.integrations.streaming.obvitec.events.ConnectionEstablishedEvent;

import com.google.common.eventbus.Subscribe;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.ArrayList;

import org.json.JSONArray;

public final class ObvitecConnection extends Thread
{
  /**
   * Cleared only when the retry sleep is interrupted, which ends run after the current attempt.
   */
  private boolean running = true;
  private Socket socket;
  private OutputStream outputStream;
  private InputStream inputStream;
  private BufferedReader reader;
  private BufferedWriter writer;

  public ObvitecConnection()
  {
    LogManager.getInstance().logSourceInfo("Obvitec Desktop", "Obvitec communication thread has been created.");
    EventBus.getInstance().register(this);
  }

  public final void run() {
    while (this.running)
    {
      try {
        Config config = Config.getInstance();
        // Host and port come from Config with defaults. A non-numeric port makes parseInt throw,
        // and the catch below handles that like any other failed connect.
        this.socket = new Socket(config.get("obvitec.host", "127.0.0.1"), Integer.parseInt(config.get("obvitec.port", "28194")));
        this.outputStream = this.socket.getOutputStream();
        this.inputStream = this.socket.getInputStream();
        this.reader = new BufferedReader(new InputStreamReader(this.inputStream));
        this.writer = new BufferedWriter(new OutputStreamWriter(this.outputStream));

        LogManager.getInstance().logSourceInfo("Obvitec Desktop", "Obvitec communication thread is connected.");
        EventBus.getInstance().post(new ConnectionEstablishedEvent());

        // readLine returns null at end of stream. After the peer closes, the loop stops on the
        // fourth null read (hitCount 0, 1, 2, 3) and falls through to close and reconnect. Read
        // errors leave as exceptions instead.
        int hitCount = 0;
        boolean tryAgain = true;
        while (tryAgain) {
          String line;
          if ((line = this.reader.readLine()) != null) {
            handleMessage(line);
          } else {
            if (hitCount == 3) {
              tryAgain = false;
            }
            hitCount++;
          }
        }
      }
      catch (Exception error) {
        // Refused connections are not logged, since they repeat every few seconds while nothing
        // listens. Other failures, and exceptions without a message, are logged.
        if (error.getMessage() == null || (!error.getMessage().contains("Connection refused: connect")) && (!error.getMessage().contains("Connection refused")))
        {
          LogManager.getInstance().logSourceError("Obvitec Desktop", "Could not connect: " + error.getMessage());
        }
      }
      finally {
        try {
          // The stream and writer fields keep pointing at the closed socket, so a send made
          // between attempts fails on the closed stream and goes to the IOException handler.
          if (this.socket != null) this.socket.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      try {
        // Waits four seconds between attempts, whether the last one failed or the connection
        // ended.
        sleep(4000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
        this.running = false;
      }
    }
  }

  /**
   * Checks run in a fixed order: response type first, then the fixed command ids, then a log line
   * for anything left. Array results keep type ERROR in RpcResponse, so scene and source lists
   * reach the id checks. Events with an unknown resource id also fall through to those checks.
   */
  private static void handleMessage(String message)
  {
    RpcResponse resp = new RpcResponse(message);

    if (resp.getType().equalsIgnoreCase("SUBSCRIPTION")) {
      LogManager.getInstance().logSourceInfo("Obvitec Desktop", "Subscribed to event: " + resp.getResourceId());
      return;
    }
    // RpcResponse sets this type when a result object carries streaming, recording and replay
    // buffer statuses together.
    if (resp.getType().equalsIgnoreCase("TYPE_RESULT_STREAMING_SERVICE_STATE")) {
      String recordingState = resp.getResultValue("recordingStatus");
      String streamingState = resp.getResultValue("streamingStatus");
      Settings.getInstance().setState(StateKeys.STREAMING_STATUS.id, streamingState);
      Settings.getInstance().setState(StateKeys.RECORDING_STATUS.id, recordingState);
      return;
    }
    if (resp.getType().equalsIgnoreCase("RESULT")) {
      // RpcResponse treats a null result as success, so only an explicit false is logged.
      if (!resp.getBooleanResult()) {
        LogManager.getInstance().logSourceError("Obvitec Desktop", "Command with id (" + resp.getId() + ") failed.");
      }
      return;
    }
    if (resp.getType().equalsIgnoreCase("EVENT")) {
      String value;
      String state;
      boolean bool;
      switch (resp.getResourceId()) {
      case "StreamingService.streamingStatusChange":
        // getData returns a string data value before any key lookup, so the null key only matters
        // when data is an object.
        value = resp.getData(null);
        Settings.getInstance().setState(StateKeys.STREAMING_STATUS.id, value);
        return;
      case "StreamingService.recordingStatusChange":
        value = resp.getData(null);
        Settings.getInstance().setState(StateKeys.RECORDING_STATUS.id, value);
        return;
      case "ScenesService.sceneSwitched":
        value = resp.getData("name");
        Session2.getInstance().triggerState("STATE_ID_ON_SLOBS_SCENE_CHANGED", value);
        return;
      case "ScenesService.itemUpdated":
        value = resp.getData("id");
        // The flag comes from the event data and is false when absent. It updates the cached item
        // and is also stored as a Shown or Hidden state keyed by the id.
        bool = resp.getResultFlag("visible");
        state = bool ? "Shown" : "Hidden";
        SceneManager.getInstance().setSceneItemVisibility(value, bool);
        Settings.getInstance().setState(StateKeys.SCENE_ITEM_VISIBILITY.id + value, state);
        return;
      }
      // unhandled events go on to the checks below
    }
    if (resp.getType().equalsIgnoreCase("HELPER")) {
      String value = resp.getResultValue("name");
      Session2.getInstance().triggerState("STATE_ID_ON_SLOBS_SCENE_CHANGED", value);
      return;
    }
    // Matches the fixed id SceneManager uses for getScenes. The whole list replaces the cached
    // scenes and scene names.
    if (resp.getId() == SceneManager.GET_SCENES_COMMAND_ID) {
      JSONArray scenesJson = resp.getJSONArray("result");
      ArrayList newScenes = new ArrayList();
      for (int x = 0; x < scenesJson.length(); x++) {
        ObvitecScene scene = ObvitecScene.fromJson(scenesJson.getJSONObject(x));
        newScenes.add(scene);
      }
      SceneManager.getInstance().setScenes(newScenes);
      LogManager.getInstance().logSourceInfo("Obvitec Desktop", "Succesfully retrieved Obvitec Desktop Scenes");

      // The first scene list received turns scene sync on and stores that in preferences. Later
      // lists leave the flag alone.
      if (!SceneManager.getInstance().sceneSyncReady.get()) {
        SceneManager.getInstance().sceneSyncReady.set(true);
        Pref.getInstance().setSceneSyncEnabled(true);
      }
      return;
    }
    // Matches the fixed id used for getSources. The list replaces the cached audio sources.
    if (resp.getId() == SceneManager.GET_SOURCES_COMMAND_ID) {
      JSONArray sourcesJson = resp.getJSONArray("result");
      ArrayList newAudioSources = new ArrayList();
      for (int x = 0; x < sourcesJson.length(); x++) {
        AudioSource source = AudioSource.fromJson(sourcesJson.getJSONObject(x));
        newAudioSources.add(source);
      }
      SceneManager.getInstance().setAudioSources(newAudioSources);
      LogManager.getInstance().logSourceInfo("Obvitec Desktop", "Succesfully retrieved Obvitec Desktop Audio sources");
      return;
    }
    LogManager.getInstance().logSourceInfo("Obvitec Desktop", "Incoming communication: " + resp.toString());
  }

  @Subscribe
  public final void onNewObvitecObsCommand(CommandEvent msg)
  {
    try
    {
      // Null until the first connect, so commands sent before it are dropped silently.
      if (this.writer == null) return;
      this.writer.write(msg.payload);
      this.writer.flush();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void sendRequest(RpcRequest request) {
    try {
      if (this.writer == null) return;
      // RpcRequest.toString appends a line separator, so each request goes out as one line,
      // matching the line-per-message reading in run.
      this.writer.write(request.toString());
      this.writer.flush();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
