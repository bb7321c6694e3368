package nz.co.garlalor.infrastructure;

/**
 * Implemented by objects that can present a descriptive label.
 */
public interface Labelled {
	
	/**
	 * 
	 * @return The descriptive label associated with the specific object implementing this interface.
	 */
	String getLabel();
}
