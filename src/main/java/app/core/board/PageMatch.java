package app.core.board;

public final class PageMatch {

	private final String pageTitle;
	private final Board board;

	public PageMatch(String pageTitle, Board board) {
		this.pageTitle = pageTitle;
		this.board = board;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public Board getBoard() {
		return board;
	}

}
