package pdp.scrabble;

import org.jdom.Element;

/**
 * The Externalizable interface can be implemented to decorate a class when
 * reading and writing its data to xml files.
 * 
 */
public interface Externalizable {
  /**
   * Stores all data in to the given element.
   * 
   * @param element
   *          The element in which to save the data.
   */
  void save(Element element);

  /**
   * Loads all data from the given element.
   * 
   * @param element
   *          The element from which to load the data.
   */
  void load(Element element);
}
