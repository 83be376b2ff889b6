package oracle.lite.web.util;

import java.util.Observable;

/*  
 * Observer class
 * Just to avoid setChanged() method which is protected
 * in the super class
 */
public class JupObserver 
extends Observable
{

  public void notifyObservers() {
    notifyObservers(null);
  }

  public void notifyObservers(Object parent) {
  	// Without setChanged, Observable.notifyObservers notifies nobody.
  	setChanged();
    super.notifyObservers(parent);
  }

} // end JupObserver
