/*
 * Data layer for album photos: each call goes through the inherited apiService, and
 * SchedulerUtils.switchSchedulers is applied before the caller subscribes. Adding, deleting and
 * listing photos are single requests. loadAlbumRecords combines the class's student list with the
 * photo records so that each record can carry its student's gender and photo.
 */
package app.album

import app.data.remote.StudentModel
import app.model.ApiModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.grwothcompass4.zone.bean.AlbumRecordBean
import com.albevik.grwothcompass4.zone.bean.AlbumRecordDeleteRequest
import com.albevik.grwothcompass4.zone.bean.ZoneRequest
import io.reactivex.Observable

class AlbumModel : ApiModel() {

    fun addPhotos(request: ZoneRequest): Observable<BaseBean<String>> {
        return apiService.savePictures(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun deletePhotos(request: ZoneRequest): Observable<BaseBean<String>> {
        return apiService.deletePictures(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun deletePhotoRecord(request: AlbumRecordDeleteRequest): Observable<BaseBean<String>> {
        return apiService.deleteAlbumRecord(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadAlbumRecords(request: ZoneRequest): Observable<BaseBean<List<AlbumRecordBean>>> {
        // zip waits for one result from each request and pairs the two; if either request fails,
        // the combined stream fails and no records are emitted.
        return Observable.zip(
            StudentModel().requestStudents(
                request.classId,
                2,
                1,
                request.termYearStr,
                request.schoolId
            ),
            loadAlbumPhotos(request),
            { t1: BaseBean<List<StudentEntity>>, t2: BaseBean<List<AlbumRecordBean>> ->
                if (t1.isSuccessful) {
                    val studentList = t1.target
                    val records = t2.target
                    // Records are matched to students by the record's xsId. For example, a record
                    // with xsId 7 takes gender and photo from the student whose id is 7, while a
                    // record with no matching student keeps its own values.
                    records.forEach { record ->
                        val student = studentList.find { student -> student.id == record.xsId }
                        student?.let {
                            record.gender = it.gender
                            record.photo = it.photo
                        }
                    }
                    t2.target=records
                }
                // The photo response is returned whether or not the student request succeeded;
                // when the student request fails, the records are passed on unchanged.
                t2
            })
    }

    /**
     * Also used as the second input of loadAlbumRecords, so any change to this request changes the
     * merged records too.
     */
    fun loadAlbumPhotos(request: ZoneRequest): Observable<BaseBean<List<AlbumRecordBean>>> {
        return apiService.getPictures(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

}
