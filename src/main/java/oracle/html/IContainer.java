package oracle.html;

/**
 * This is the interface makeup for all the container objects,
 * which essentially are objects that store something, like
 * <CODE>IHtmlItem</CODE> objects or even a <EM>String</EM> as in
 * the instance of composite HTML objects.
 */
interface IContainer extends IHtmlItem
{
  /**
   * Adds the item <CODE>item</CODE> to the container. 
   * If passed a string then it constructs a <CODE>StringItm</CODE> object,
   * appends it to the Container and returns the object. If passed an object of
   * type <CODE>IHtmlItem</CODE> then returns the object itself appended to the
   * container.
   * <P>
   * <EM>The actual type of the object returned depends on the method used to add
   * the object into the container and has no impact on the actual inheritance
   * of the current container.</EM>
   */
  public IContainer addItem(String item);
  public IContainer addItem(IHtmlItem item);

  /**
   * Returns the item at location <CODE>idx</CODE> in the container. 
   */
  public IHtmlItem itemAt(int idx);

  /**
   * Sets the object at index <CODE>idx</CODE> with the object <CODE>item</CODE>.
   * The method returns the object inserted in the container after first checking
   * that it is valid.
   * <P>
   * Adhering to the standard container implementation setItemAt() can only be called
   * if there is already an index <CODE>idx</CODE> present in the container, before the
   * method is successfully executed. Else, an index out of bounds exception is
   * thrown.
   */
  public IContainer setItemAt(IHtmlItem item, int idx);

  /**
   * Returns the size of the container. 
   */
  public int size();
}
