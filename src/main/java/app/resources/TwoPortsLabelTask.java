/*
 * Shows both ports in the connection label, port 1 from mainStage.port and port 2 from
 * preferences, separated by four spaces. Example: "<caption> 1: 8080    <caption> 2: 8081".
 */
package app.resources;

import app.core.utilities.Pref;
import app.frames.Messages;

final class TwoPortsLabelTask implements Runnable {

	private MainStage mainStage;

	TwoPortsLabelTask(MainStage mainStage) {
		this.mainStage = mainStage;
	} 
	
	@Override
	public final void run() {
		int port = Pref.getInstance().getSecondPort();
		mainStage.connectionLabel.setText(Messages.get("MainStage.connection_label_port")+" 1: "
				+mainStage.port+"    "+Messages.get("MainStage.connection_label_port")+" 2: "+port);
	}

}
