/*
 * Describes a cell value by an id string and a name string.
 */
package excel;

public interface CellValue {
    String valueId();

    String valueName();
}
