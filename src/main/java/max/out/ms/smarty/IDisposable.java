/*
 * Declares a single no-argument dispose method that implementing classes must provide.
 */
package max.out.ms.smarty;

public interface IDisposable{

	public void dispose();
}
