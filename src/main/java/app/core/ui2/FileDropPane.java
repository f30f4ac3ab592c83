/*
 * An abstract StackPane that holds a Board and accepts dropped files by two routes. The JavaFX
 * drag handlers installed in the constructor form one route, and the AWT DropTargetListener drop
 * method is the other. Both pass only the first file's path to the FileDropListener. The JavaFX
 * route works whenever a listener is set, while the AWT route returns at once until setDropEnabled
 * has been called. reset clears the listener and removes the JavaFX handlers. The pane also stores
 * a grid slot and can slide toward a position with a 250 ms eased translate animation.
 */
package app.core.ui2;

import app.core.board.Board;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;

import javafx.animation.Interpolator;
import javafx.animation.TranslateTransition;
import javafx.event.EventHandler;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.StackPane;
import javafx.util.Duration;

// A panel which can hold a Board.
// Handles gesture-OS-application file drops.
public abstract class FileDropPane extends StackPane implements DropTargetListener
{
	/**
	 * Set through setDropListener and cleared by reset.
	 */
	FileDropListener dropListener;
	/**
	 * Gates only the AWT drop method; the JavaFX handlers do not read it.
	 */
	private boolean dropEnabled = false;
	
	// Slot position.
	protected int slotX = -1;
	/**
	 * Both slot values stay -1 until setSlot is called.
	 */
	protected int slotY = -1;

	// Enabled flag.
	public boolean enabled = true;

	// Interface.
    public abstract void showItem( Board item, int x, int y, boolean centre, float zoom );
    public abstract boolean isEmpty();
    public abstract double getPreferredWidth();
    public abstract double getPreferredHeight();

	// Clear state.
	public abstract void clear();
    
	// Constructor.
    public FileDropPane()
    {
    	setOnDragOver(new EventHandler<DragEvent>() 
    	{
    	    public void handle(DragEvent event) 
    	    {
    	        // A transfer is offered only when the drag comes from another node and carries
    	        // files. The event is consumed in either case.
    	        if (event.getGestureSource() != FileDropPane.this && event.getDragboard().hasFiles()) 
    	            event.acceptTransferModes(TransferMode.ANY);

    	        event.consume();
    	    }
    	});

    	setOnDragDropped(new EventHandler<DragEvent>() 
    	{
    	    public void handle(DragEvent event) 
    	    {
    	        boolean success = false;
    	        Dragboard db = event.getDragboard();

    	        if ( db.hasFiles() )
    	        {
                    // Only the first file is used; any others in the drag are ignored.
                    String path = db.getFiles().get(0).getAbsolutePath();
                    // The listener is called without a check here, so one must be set before a
                    // file is dropped through this route.
                    dropListener.onFileDropped( path );
                    success = true;
    	        }

    	        // Reports to the drag source whether the drop was handled.
    	        event.setDropCompleted(success);
    	        event.consume();
    	    }
    	});
    }

    // Reset all events.
    public void reset()
    {
    	// After this the constructor's handlers are not reinstalled, so only the AWT route can
    	// still receive drops, and it finds no listener.
    	dropListener = null;
    	
    	// Remove drag handlers.
    	setOnDragOver( null );
    	setOnDragDropped( null );
    }

    // Slot getters.
	public final int getSlotX() { return slotX; }
	public final int getSlotY() { return slotY; }

	// Set item slot position.
	public final void setSlot( int slotx, int sloty )
	{
		slotX = slotx;
		slotY = sloty;
	}

    // Unused file-drop event triggers.
    public void dragEnter(DropTargetDragEvent  dt) {}
    public void dragExit(DropTargetEvent dt) {}
    public void dragOver(DropTargetDragEvent dt) {}
    public void dropActionChanged(DropTargetDragEvent dt) {}

    // Gesture OS file drop event.
	public void drop( DropTargetDropEvent dt )
    {
		// Check if drop is enabled for this component.
		if ( !dropEnabled ) return;
		
        try
        {
            // Get transferable from drop.
            Transferable tr = dt.getTransferable();
            DataFlavor[] flavors = tr.getTransferDataFlavors();
            // Scans the offered flavors for the first file-list flavor and accepts the drop as a
            // copy before reading the data.
            for ( int i = 0; i < flavors.length; i++ )
            {
                if ( flavors[i].isFlavorJavaFileListType() )
                {
                    // Accept the drop and get the files.
                    dt.acceptDrop( DnDConstants.ACTION_COPY );

                    @SuppressWarnings( "unchecked" )
					List<File> files = (List<File>) tr.getTransferData( flavors[i] );

                    // Build file path string.
                    File file = files.get(0);
                    String path = file.getPath();
                    
                    // The drop is completed before the listener is notified.
                    dt.dropComplete( true );
                    
                    // Notify listener.
					if ( dropListener != null ) dropListener.onFileDropped( path );
                    return;
                }
            }

            // If we get here then the drop probably failed.
            System.out.println("Drop failed: " + dt);
            dt.rejectDrop();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            dt.rejectDrop();
        }
    }
	
	public final void setDropEnabled()
	{
		dropEnabled = true;
	}
	
	// Set listener.
	public final void setDropListener( FileDropListener listener )
	{
		dropListener = listener;
	}
	
	// Animate this pane to another location.
	public final void animateTo( int destX, int destY )
	{
		TranslateTransition transition = new TranslateTransition();
        transition.setNode( this );
        // TranslateTransition moves the node by an offset from its layout position, so the target
        // is the destination minus that position. For example, layoutX 100 and destX 300 give toX
        // 200. The int cast drops any fraction.
        int xf = (int)( destX - getLayoutX() );
        int yf = (int)( destY - getLayoutY() );
        transition.setToX( xf );
        transition.setToY( yf );
        transition.setDuration( new Duration( 250.0 ) );
        transition.setInterpolator( Interpolator.EASE_BOTH );
        transition.playFromStart();							
	}
	
	/**
	 * Animates the translate offsets back to 0, returning the pane to its layout position.
	 */
	public final void animateReset()
	{
		TranslateTransition transition = new TranslateTransition();
        transition.setNode( this );
        transition.setToX( 0.0 );
        transition.setToY( 0.0 );
        transition.setDuration( new Duration( 250.0 ) );
        transition.setInterpolator( Interpolator.EASE_BOTH );
        transition.playFromStart();							
	}
}
