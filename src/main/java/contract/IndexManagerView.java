package contract;

import com.albevik.base.entity.evaluate.EvalutionIndexInfo;
import com.banzhi.lib.base.IView;

import java.util.List;

/** The custom index management screen: the teacher's custom indexes, and one removed. */
public interface IndexManagerView extends IView {
    void onIndexesLoaded(List<EvalutionIndexInfo> indexInfo);

    void onItemRemoved(int position);
}
