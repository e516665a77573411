/*
 * Holds the in-memory to-do list as a singleton Observable, tells observers which entries changed,
 * and writes those entries back through CacheManager. setTodos replaces the list without notifying
 * anyone. markTodoFinished and updateCommentStatus change matching entries, send each entry's list
 * index to observers, then persist it by type. notifyAllChanged sends -1, and notifyRefresh sends
 * RefreshCodes.refreshCode.
 */
package app.util

import com.albevik.base.entity.TodoActiveInfo
import com.albevik.base.entity.TodoEntity
import com.albevik.base.entity.TodoFootprintInfo
import com.albevik.base.entity.TodoHomeworkInfo
import com.albevik.base.entity.TodoNoticeInfo
import com.albevik.base.entity.TodoPlanInfo
import java.util.Observable

object TodoManager : Observable() {

    private var todoList: MutableList<TodoEntity> = ArrayList()

    /**
     * Returns the live backing list, so a later setTodos changes what callers already hold.
     */
    fun getTodos(): List<TodoEntity> {
        return todoList
    }

    /**
     * Comment type 2 sets zp and type 3 sets hp on the CommentManagement entry; status becomes 1
     * only once both are 1, otherwise 2. For example, with zp already 1, type 3 sets hp, so status
     * becomes 1.
     */
    fun updateCommentStatus(commentType: Int) {
        todoList.forEachIndexed { index, todo ->
            if (todo.id == "CommentManagement") {
                val info = todo.targetEntity as TodoFootprintInfo?
                when (commentType) {
                    2 -> info?.zp = 1
                    3 -> info?.hp = 1
                }
                var status = 2
                if (info?.zp == 1 && info.hp == 1) {
                    status = 1
                }
                todo.status = status
                // Observable sends nothing unless setChanged is called first, so every notify here
                // follows it.
                setChanged()
                notifyObservers(index)
                saveTodoByType(todo)
            }
        }
    }

    /**
     * Every entry with this id is finished and notified, duplicates included.
     */
    fun markTodoFinished(id: String?) {
        todoList.forEachIndexed { index, todo ->
            if (todo.id == id) {
                todo.status = 1
                setChanged()
                notifyObservers(index)
                saveTodoByType(todo)
            }
        }
    }

    fun notifyRefresh() {
        setChanged()
        notifyObservers(RefreshCodes.refreshCode)
    }

    fun notifyAllChanged() {
        setChanged()
        notifyObservers(-1)
    }

    fun setTodos(todos: List<TodoEntity>?) {
        todoList.clear()
        todos?.let {
            todoList.addAll(todos)
        }
    }

    /**
     * Casts targetEntity to the class matching types 1 to 5, so a mismatched class throws; other
     * types save nothing. Type 3 entries are deleted once finished and updated otherwise.
     */
    fun saveTodoByType(todoEntity: TodoEntity) {
        when (todoEntity.type) {
            1 -> {
                val info = todoEntity.targetEntity as TodoActiveInfo
                info.setEvaCount(true)
                info.evaluateTime = DateUtils.nowDateTimeString()
                CacheManager.getInstance().updateTodoActive(info)
            }
            2 -> {
                val info = todoEntity.targetEntity as TodoNoticeInfo
                CacheManager.getInstance().updateTodoNotice(info)
            }
            3 -> {
                val info = todoEntity.targetEntity as TodoFootprintInfo
                if (todoEntity.isFinished) {
                    CacheManager.getInstance().deleteTodoFootprint(info)
                } else {
                    CacheManager.getInstance().updateTodoFootprint(info)
                }

            }
            4 -> {
                val info = todoEntity.targetEntity as TodoPlanInfo
                CacheManager.getInstance().updateTodoPlan(info)
            }
            5 -> {
                val info = todoEntity.targetEntity as TodoHomeworkInfo
                CacheManager.getInstance().updateTodoHomework(info)
            }
        }
    }
}
