package app.upgrades;

import java.util.ArrayList;

/**
 * An upgrade bought on the mobile app, with the options it unlocks.
 */
public abstract class Upgrade {

	protected ArrayList<Option> options = new ArrayList<>();

	public abstract String getName();

	public abstract int getId();

	public Upgrade createUpgrade() {
		return this;
	}

	public abstract AlertOptions getPromoInfo();

}
