/*
 * Describes a row by a cell name and a list of cell values.
 */
package excel;

import java.util.List;

public interface TableRow<T extends CellValue> {
    List<T> lables();

    String cellName();
}
