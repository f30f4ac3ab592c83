package app.core.model;

import app.core.board.Board;
import app.core.board.BoardLayer;

public final class ActionContext {

	private final BoardLayer page;
	private final Board board;

	public ActionContext(BoardLayer page, Board board) {
		this.page = page;
		this.board = board;
	}

	public BoardLayer getPage() {
		return page;
	}

	public Board getBoard() {
		return board;
	}

}
