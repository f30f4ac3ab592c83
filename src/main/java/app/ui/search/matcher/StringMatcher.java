package app.ui.search.matcher;

public interface StringMatcher {

	boolean matches(String text);

}
