package app.core.ui2;

/** Interface for file-drop event capture. */
public interface FileDropListener
{
	public void onFileDropped( String filepath );
}
