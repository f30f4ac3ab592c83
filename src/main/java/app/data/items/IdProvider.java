package app.data.items;

public interface IdProvider {

	int getId();

}
