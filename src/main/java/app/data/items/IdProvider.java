package app.data.items;

/**
 * An item with the id it is saved under.
 */
public interface IdProvider {

	int getId();

}
