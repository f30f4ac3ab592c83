package app.util;

public interface Callback {

	void execute();

}
