// School server stand-in (stubs/server): the face service of the base part (face agreement, face photos of students and
// finding a student by a face photo). As the service does, a photo with no face in it (too little skin colour) is
// refused. Faces are compared by likeness: each photo is reduced to an 8x8 grey-level fingerprint, and a photo matches
// a stored face whose fingerprint differs in few places.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

/**
 * "faces" items: {UserId, SchoolId, Print (the photo's fingerprint), CreateTime}; a student's "CollectFace" is 1 once
 * a face is stored, "FaceAgree" is what the agreement call last said.
 *
 * POST /v1/accountmanage/UpdateUserFaceCollState {faceUserId, isAgree}   -> the agreement stored on the student
 * POST /v1/accountmanage/UploadFaceImageByte {yHTPInfo {userId, byteString (base64 JPEG)}} -> the face stored, or
 *      未检测到人脸 for a photo with no face in it
 * POST /v1/Face/ASFDetectFacesImageByte {facesImageByte [0..255], schoolId} -> the id of the student whose stored
 *      face the photo matches, else a failure
 */
public class Base2Routes implements Routes {
    private static final int MAX_DIFFERENCE = 6;

    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/accountmanage/UpdateUserFaceCollState", req -> {
            JsonObject student = Users.person(store, req.str("faceUserId"), 2);
            if (student == null) return Json.fail("学生不存在");
            store.put(student, "FaceAgree", req.integer(0, "isAgree"));
            return Json.ok("提交成功", "提交成功");
        });
        r.post("/v1/accountmanage/UploadFaceImageByte", req -> {
            JsonElement info = Json.get(req.body, "yHTPInfo");
            JsonObject picture = info != null && info.isJsonObject() ? info.getAsJsonObject() : new JsonObject();
            JsonObject student = Users.person(store, Json.str(picture, "userId"), 2);
            if (student == null) return Json.fail("学生不存在");
            String base64 = Json.str(picture, "byteString");
            Long print = base64 == null ? null : fingerprint(Base64.getMimeDecoder().decode(base64));
            if (print == null) return Json.fail("未检测到人脸");
            String userId = Json.str(student, "Id");
            store.remove("faces", f -> userId.equals(Json.str(f, "UserId")));
            store.add("faces", Json.obj("UserId", userId, "SchoolId", Users.schoolIdOf(store, student),
                    "Print", print, "CreateTime", Store.now()));
            store.put(student, "CollectFace", 1);
            return Json.ok("采集成功", "采集成功");
        });
        r.post("/v1/Face/ASFDetectFacesImageByte", req -> {
            JsonElement data = Json.get(req.body, "facesImageByte");
            if (data == null || !data.isJsonArray()) return Json.fail("未检测到人脸");
            JsonArray values = data.getAsJsonArray();
            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) values.get(i).getAsInt();
            Long print = fingerprint(bytes);
            if (print == null) return Json.fail("未检测到人脸");
            String schoolId = req.str("schoolId");
            for (JsonObject face : store.all("faces")) {
                boolean sameSchool = schoolId == null || schoolId.equals(Json.str(face, "SchoolId"));
                if (sameSchool && Long.bitCount(face.get("Print").getAsLong() ^ print) <= MAX_DIFFERENCE) {
                    return Json.ok(Json.str(face, "UserId"));
                }
            }
            return Json.fail("未匹配到人脸");
        });
    }

    /**
     * Null for a photo that can't be read or has no face in it; else each of 64 bits: whether that cell of the photo,
     * shrunk to 8x8 grey levels, is lighter than the average.
     */
    static Long fingerprint(byte[] image) {
        try {
            BufferedImage photo = ImageIO.read(new ByteArrayInputStream(image));
            if (photo == null || !hasFace(photo)) return null;
            BufferedImage small = shrink(photo, 8, BufferedImage.TYPE_BYTE_GRAY);
            int[] grey = new int[64];
            long sum = 0;
            for (int i = 0; i < 64; i++) {
                grey[i] = small.getRaster().getSample(i % 8, i / 8, 0);
                sum += grey[i];
            }
            long print = 0;
            for (int i = 0; i < 64; i++) {
                if (grey[i] * 64L > sum) print |= 1L << i;
            }
            return print;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Whether skin colour (reddish: red well above green and blue) covers at least a fiftieth of the photo. */
    static boolean hasFace(BufferedImage photo) {
        BufferedImage small = shrink(photo, 64, BufferedImage.TYPE_INT_RGB);
        int skin = 0;
        for (int i = 0; i < 64 * 64; i++) {
            int rgb = small.getRGB(i % 64, i / 64), r = rgb >> 16 & 0xFF, gr = rgb >> 8 & 0xFF, b = rgb & 0xFF;
            if (r > 95 && gr > 40 && b > 20 && r - gr > 15 && r - b > 15) skin++;
        }
        return skin * 50 >= 64 * 64;
    }

    /** The photo drawn into a size x size image of the given type. */
    private static BufferedImage shrink(BufferedImage photo, int size, int type) {
        BufferedImage small = new BufferedImage(size, size, type);
        Graphics2D g = small.createGraphics();
        g.drawImage(photo, 0, 0, size, size, null);
        g.dispose();
        return small;
    }
}
