/*
 * Sets the connection label to the localized port caption, a colon and the port stored in
 * preferences; for example, port 8080 gives "<caption>: 8080".
 */
package app.resources;

import app.core.utilities.Pref;
import app.frames.Messages;

final class PortLabelTask implements Runnable {

	private MainStage mainStage;

	PortLabelTask(MainStage mainStage) {
		this.mainStage = mainStage;
	} 
	
	@Override
	public final void run() {
		int port = Pref.getInstance().getPort();
		mainStage.connectionLabel.setText(Messages.get("MainStage.connection_label_port")+": "+port);
	}

}
