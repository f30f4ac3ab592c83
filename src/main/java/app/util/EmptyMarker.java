package app.util;

/*
 *    An empty object with no functionality.
 * 
 */
public class EmptyMarker 
{
}
