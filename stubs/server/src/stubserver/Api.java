// Stand-in for the parents' app server: the JSON endpoints. Each handler reads the request body and the
// store and answers in the app's envelope {code, cost, message, data}: message "success" on success, and
// a non-null "empty" data of the declared type on errors too. Ids go out as the app's models declare them;
// "" and "null" in a request count as absent.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static stubserver.Store.list;
import static stubserver.Store.num;
import static stubserver.Store.str;

class Api {
    /** Digits in a verification code: the box count of the app's VerCodeInputView. */
    static final int CODE_LENGTH = 6;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "七年级", "八年级", "九年级", "高一", "高二", "高三"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM-dd");
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    /** Newest first by addTime (missing as ""). */
    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject o) -> nz(str(o, "addTime"))).reversed();
    private static final Random RANDOM = new Random();

    /** One request: JSON body, the base URL built from the Host header, the token header. */
    static class Req {
        JsonObject body;
        String base;
        String token;
    }

    private final Store st;

    Api(Store st) {
        this.st = st;
    }

    /** Answers the endpoint at key ("api/..." or "oapi/..."); null when the path is unknown. */
    JsonObject handle(String key, Req r) {
        JsonObject b = r.body;
        switch (key) {
            case "api/userBasic/v2/user/getlogin": return login(b);
            case "api/userBasic/v2/user/resetPassword": return resetPassword(b);
            case "api/answerdoubt/v1/getStudent": return getStudent(b);
            case "api/answerdoubt/v1/getAilogin": return getAilogin(b);
            case "api/learnmachine/v1/getAddphoto": return updateHead(b);
            case "api/learnmachine/v1/getStudentWorke": return getStudentWorke(b);
            case "api/learnmachine/v1/getEduSystem":
            case "oapi/exams/v1/getEduSystem": return getEduSystem(b);
            case "api/learnmachine/v1/getSemester": return examGetSemester(b);
            case "api/learnmachine/v1/wrongBookScreen": return wrongBookScreen(b);
            case "api/learnmachine/v1/getsubject":
            case "oapi/exams/v1/getsubject": return getSubject(b);
            case "api/learnmachine/v1/getExamType": return ok(arr(st.rows("examTypes")));
            case "api/learnmachine/v1/getQuerstList": return getQuerstList(b);
            case "api/answerdoubt/v1/getUserfeedback": return feedBack(b);
            case "api/learnmachine/v1/getLearningPath": return getLearningPath(b);
            case "api/learnmachine/v1/getHomeworkDone": return getHomeworkDone(b);
            case "api/learnmachine/v1/getMessagenfrequency": return getMessageCount(b);
            case "api/learnmachine/v1/getMessagen": return getMessagen(b);
            case "api/learnmachine/v1/getUpdatestatus": return getUpdatestatus(b);
            case "api/dingdingApplet/v4/getStudentPenDetail": return getStudentPenDetail(b);
            case "api/learnmachine/v1/getBindingsmartpen": return getBindingsmartpen(b);
            case "api/learnmachine/v1/getPreclasshomework": return getPreclasshomework(b);
            case "oapi/preparingLessons/v1/getParentWorkbooklist": return getParentWorkbooklist(b, r.base);
            case "oapi/preparingLessons/v1/getRegVerification": return getRegVerification(b);
            case "oapi/preparingLessons/v1/getObtainprovince": return getObtainprovince(b);
            case "oapi/preparingLessons/v1/getProvincialSchool": return getProvincialSchool(b);
            case "oapi/preparingLessons/v1/getCodetolog": return getCodetolog(b);
            case "oapi/preparingLessons/v1/getAddStudent": return getAddStudent(b);
            case "oapi/preparingLessons/v1/getUserInfo": return getUserInfo(r.token);
            case "oapi/preparingLessons/v1/getWorkPaperAll": return getWorkPaperAll(b);
            case "oapi/preparingLessons/v1/getParentsideClasshours": return getParentsideClasshours(b);
            case "oapi/preparingLessons/v1/getSchoolrange": return getSchoolrange(b);
            case "oapi/preparingLessons/v1/getStudentCodeDow": return getStudentCodeDow(b, r.base);
            case "oapi/preparingLessons/v1/getStudentCode": return getStudentCode(b);
            case "oapi/preparingLessons/v1/getStudentOriginalpaper": return getStudentOriginalpaper(b, r.base);
            case "oapi/preparingLessons/v1/getStudentUnbind": return getStudentUnbind(b);
            case "oapi/preparingLessons/v1/getWeeklyassignment": return getWeeklyassignment(b);
            case "oapi/preparingLessons/v1/getParentDailyoPeration": return getParentDailyoPeration(b);
            case "oapi/preparingLessons/v1/getSemester": return getSemester(b);
            case "oapi/preparingLessons/v1/getNewWorkbookchapter": return getWorkbookchapter(b);
            case "oapi/preparingLessons/v1/getGrandClassId": return getGrandClassId(b);
            case "oapi/preparingLessons/v1/getParentalCarouselchart": return getParentalCarouselchart(b);
            case "api/basic/v1/student/queryStudentInfoOne": return queryStudentInfoOne(b);
            case "api/basic/v1/student/updatePrantStudent": return updatePrantStudent(b);
            case "oapi/preparingLessons/v1/getStudentPuma": return getStudentPuma(b, r.base);
            case "oapi/preparingLessons/v1/getPaveMain": return getPaveMain(b, r.base);
            case "oapi/exams/mark/v1/submitStuPenTrailOffline": return submitStuPenTrailOffline(b);
            case "oapi/preparingLessons/v1/submitMarkMessage": return submitMarkMessage(b);
            case "api/basic/v1/thirddocking/addStudentParent": return addStudentParent(b);
            case "oapi/examStatistics/v1/getAIrecords": return getAIrecords(b);
            case "oapi/examStatistics/v1/getExamList": return getExamList(b);
            case "oapi/examStatistics/v1/getAIhomeworklist": return getAIhomeworklist(b);
            default: return null;
        }
    }

    // ---- envelope and JSON helpers

    static JsonObject ok(Object data) {
        return obj("code", 0, "message", "success", "data", data);
    }

    static JsonObject err(int code, String message, Object empty) {
        return obj("code", code, "message", message, "data", empty);
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(json(o));
        return a;
    }

    /** A request value; null when absent, "" or "null". */
    static String p(JsonObject b, String k) {
        String s = str(b, k);
        return s == null || s.isEmpty() || s.equals("null") ? null : s;
    }

    /** "0", absent, "" and "null" all mean "any". */
    static boolean any(String v) {
        return v == null || v.equals("0");
    }

    /** The row's field equals want, or want is "any". */
    static boolean fits(String want, JsonObject row, String field) {
        return any(want) || want.equals(str(row, field));
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static JsonObject emptyPage() {
        return obj("content", new JsonArray(), "pageNum", 1, "pageSize", 10, "pageCount", 0, "totalNumber", 0);
    }

    /** ListData of one page of items (pageNum 1-based). */
    static JsonObject page(List<? extends JsonElement> all, JsonObject b, int defSize) {
        int size = Math.max(1, num(b, "pageSize", defSize));
        int num = Math.max(1, num(b, "pageNum", 1));
        int from = Math.min(all.size(), (num - 1) * size);
        int to = Math.min(all.size(), from + size);
        return obj("content", arr(all.subList(from, to)), "pageNum", num, "pageSize", size,
                "pageCount", (all.size() + size - 1) / size, "totalNumber", all.size());
    }

    // ---- store lookups

    static LocalDateTime time(String s) {
        return s == null ? LocalDateTime.now() : LocalDateTime.parse(s, Store.TIME);
    }

    static String now() {
        return LocalDateTime.now().format(Store.TIME);
    }

    static long millis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static int schoolYear(LocalDate d) {
        return d.getMonthValue() >= 9 ? d.getYear() : d.getYear() - 1;
    }

    static String gradeName(int gradeId) {
        return gradeId >= 1 && gradeId <= 12 ? GRADES[gradeId - 1] : "";
    }

    static String stageOf(int gradeId) {
        return gradeId <= 0 ? "" : gradeId <= 6 ? "1" : gradeId <= 9 ? "2" : "3";
    }

    static String weekLabel(LocalDate d) {
        LocalDate mon = d.with(DayOfWeek.MONDAY);
        return mon.format(MD) + "~" + mon.plusDays(6).format(MD);
    }

    JsonObject parent(String userId) {
        return st.find("parents", "userId", userId);
    }

    /** A parent by account, userId or mobile. */
    JsonObject parentByAny(String key) {
        if (key == null) return null;
        for (JsonObject o : st.rows("parents")) {
            if (key.equals(str(o, "account")) || key.equals(str(o, "userId")) || key.equals(str(o, "mobile"))) return o;
        }
        return null;
    }

    JsonObject student(String id) {
        return st.find("students", "studentId", id);
    }

    JsonObject school(String id) {
        return st.find("schools", "schoolId", id);
    }

    JsonObject clazz(String id) {
        return st.find("classes", "classId", id);
    }

    String subjectName(int id) {
        JsonObject s = st.find("subjects", "subjectId", id);
        return s == null ? "" : str(s, "subjectName");
    }

    String className(String classId) {
        JsonObject c = clazz(classId);
        return c == null ? "" : str(c, "className");
    }

    static String classOf(JsonObject s) {
        List<String> ids = list(s, "classIds");
        return ids.isEmpty() ? null : ids.get(0);
    }

    List<JsonObject> childrenOf(String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : st.rows("students")) {
            if (list(s, "parentIds").contains(parentId)) out.add(s);
        }
        return out;
    }

    /** Works of a kind assigned to a class (any class when classId is null). */
    List<JsonObject> works(String kind, String classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : st.rows("works")) {
            if (kind.equals(str(w, "kind")) && (classId == null || list(w, "classIds").contains(classId))) out.add(w);
        }
        out.sort(NEWEST);
        return out;
    }

    /** The student's state for a work (created on write). */
    static JsonObject state(JsonObject w, String studentId, boolean create) {
        if (!w.has("state")) w.add("state", new JsonObject());
        JsonObject all = w.getAsJsonObject("state");
        JsonObject s = all.getAsJsonObject(studentId);
        if (s == null) {
            s = new JsonObject();
            if (create) all.add(studentId, s);
        }
        return s;
    }

    /** 0 not done, 2 done, 3 reviewed, 8 timed out (not done after endTime). */
    static int status(JsonObject w, String studentId) {
        int s = num(state(w, studentId, false), "status", 0);
        String end = str(w, "endTime");
        if (s == 0 && end != null && time(end).isBefore(LocalDateTime.now())) return 8;
        return s;
    }

    static String typeName(JsonObject w) {
        switch (num(w, "type", 0)) {
            case 1: return "课前预习";
            case 2: return "课中授课";
            case 3: return "课后作业";
            case 6: return "课程安排";
        }
        switch (nz(str(w, "kind"))) {
            case "quiz": return "试题小测";
            case "weekly": return "周周清";
            case "daily": return "日常作业";
            default: return "个性化作业";
        }
    }

    String newToken(String parentId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        st.tokens().addProperty(t, parentId);
        return t;
    }

    // ---- account

    JsonObject login(JsonObject b) {
        JsonObject parent = parentByAny(p(b, "userId"));
        String pw = str(b, "password");
        if (parent == null || pw == null || !pw.equals(str(parent, "password"))) return err(1, "账号或密码错误", "");
        return ok(newToken(str(parent, "userId")));
    }

    JsonObject resetPassword(JsonObject b) {
        JsonObject parent = parentByAny(p(b, "userId"));
        String mobile = p(b, "mobileField");
        if (parent == null) return err(1, "账号不存在", "");
        if (mobile == null || !mobile.equals(str(parent, "mobile"))) return err(1, "账号与手机号不匹配", "");
        String code = str(st.codes(), mobile);
        if (code == null || !code.equals(p(b, "verCode"))) return err(1, "验证码错误", "");
        parent.addProperty("password", nz(str(b, "password")));
        return ok("");
    }

    JsonObject getRegVerification(JsonObject b) {
        String mobile = p(b, "mobileField");
        JsonObject parent = st.find("parents", "mobile", mobile);
        if (parent == null) {
            parent = obj("userId", String.valueOf(st.nextId("parents", "userId")), "account", mobile, "password", "",
                    "mobile", mobile, "realName", "", "nickName", mobile, "sex", "0", "roleId", "3", "penType", "",
                    "first", true, "ico", "", "photo", "", "addTime", now());
            st.table("parents").add(parent);
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) code.append(RANDOM.nextInt(10));
        st.codes().addProperty(mobile, code.toString());
        int status = childrenOf(str(parent, "userId")).isEmpty() ? 1 : 2;
        return ok(obj("userId", Long.parseLong(str(parent, "userId")), "number", code.toString(), "status", status));
    }

    JsonObject getCodetolog(JsonObject b) {
        JsonObject parent = parent(p(b, "userId"));
        String mobile = p(b, "mobileField");
        if (parent == null) parent = st.find("parents", "mobile", mobile);
        // The phone given must be the account's own.
        if (parent == null || mobile != null && !mobile.equals(str(parent, "mobile"))) return err(1, "账号不存在", "");
        String verCode = p(b, "verCode");
        if (verCode != null && !verCode.equals(str(st.codes(), nz(str(parent, "mobile"))))) return err(1, "验证码错误", "");
        return ok(newToken(str(parent, "userId")));
    }

    JsonObject getUserInfo(String token) {
        String userId = token == null ? null : str(st.tokens(), token);
        JsonObject parent = parent(userId);
        if (parent == null) return err(401, "当前token已过期", obj("first", false));
        List<JsonObject> kids = childrenOf(userId);
        JsonObject kid = kids.isEmpty() ? null : kids.get(0);
        String schoolId = "", gradeId = "", classId = "", schoolName = "", stage = "";
        if (kid != null) {
            schoolId = nz(str(kid, "schoolId"));
            JsonObject sc = school(schoolId);
            schoolName = sc == null ? "" : str(sc, "schoolName");
            gradeId = String.valueOf(num(kid, "gradeId", 0));
            classId = nz(classOf(kid));
            stage = stageOf(num(kid, "gradeId", 0));
        }
        return ok(obj("cloud", "", "userId", userId, "roleId", nz(str(parent, "roleId")),
                "nickName", nz(str(parent, "nickName")), "realName", nz(str(parent, "realName")), "enrollNum", "",
                "ico", nz(str(parent, "ico")), "photo", nz(str(parent, "photo")), "sex", nz(str(parent, "sex")),
                "sumary", "", "schoolId", schoolId, "subjectId", "", "gradeId", gradeId,
                "inYear", String.valueOf(schoolYear(LocalDate.now())), "classId", classId,
                "className", className(classId), "schoolName", schoolName, "mobile", nz(str(parent, "mobile")),
                "grandName", gradeName(Integer.parseInt(gradeId.isEmpty() ? "0" : gradeId)), "socketUrl", "",
                "stageId", stage, "subjectName", "", "versionId", "", "versionName", "", "fascicleId", "",
                "fascicleName", "", "isSmartSchool", "1", "penType", nz(str(parent, "penType")), "lcSchoolId", "",
                "first", parent.get("first").getAsBoolean(),
                "endTime", nz(str(parent, "endTime")), "addTime", nz(str(parent, "addTime")), "isPass", 0));
    }

    JsonObject getAilogin(JsonObject b) {
        JsonObject parent = parent(p(b, "userId"));
        if (parent == null) return err(1, "账号不存在", false);
        parent.addProperty("first", false);
        return ok(true);
    }

    JsonObject updateHead(JsonObject b) {
        JsonObject parent = parent(p(b, "userId"));
        String photo = p(b, "photo");
        if (parent == null || photo == null) return err(1, "修改失败", "");
        parent.addProperty("photo", photo);
        parent.addProperty("ico", photo);
        return ok("");
    }

    JsonObject feedBack(JsonObject b) {
        if (p(b, "content") == null) return err(1, "反馈内容不能为空", "");
        int id = st.nextId("feedback", "id");
        st.table("feedback").add(obj("id", id, "userId", p(b, "userId"), "content", str(b, "content"),
                "img", b.get("img"), "mobile", p(b, "mobile"), "addTime", now()));
        return ok(String.valueOf(id));
    }

    // ---- children

    JsonObject studentBean(JsonObject s) {
        JsonObject sc = school(str(s, "schoolId"));
        String classId = classOf(s);
        int grade = num(s, "gradeId", 0);
        String penSource = str(s, "penSource");
        if (penSource == null && sc != null) penSource = str(sc, "penSource");
        return obj("studentId", str(s, "studentId"), "studentName", nz(str(s, "studentName")),
                "classId", nz(classId), "className", className(classId), "gradeId", String.valueOf(grade),
                "schoolId", nz(str(s, "schoolId")), "schoolName", sc == null ? "" : str(sc, "schoolName"),
                "stageId", stageOf(grade), "penSource", nz(penSource), "penMac", str(s, "penMac"),
                "penSourceName", str(s, "penSourceName"), "penDeviceId", str(s, "penDeviceId"),
                "penSn", str(s, "penSn"), "status", str(s, "status") == null ? "1" : str(s, "status"));
    }

    JsonObject getStudent(JsonObject b) {
        String parentId = p(b, "parentId");
        if (parentId == null) return err(1, "家长不存在", new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : childrenOf(parentId)) out.add(studentBean(s));
        return ok(arr(out));
    }

    JsonObject childInfo(JsonObject s) {
        List<String> parents = list(s, "parentIds");
        JsonObject parent = parents.isEmpty() ? null : parent(parents.get(0));
        JsonObject sc = school(str(s, "schoolId"));
        JsonArray classes = new JsonArray();
        for (String c : list(s, "classIds")) classes.add(obj("classId", Integer.parseInt(c), "className", className(c)));
        if (classes.isEmpty()) classes.add(obj("classId", 0, "className", ""));
        int grade = num(s, "gradeId", 0);
        return obj("studentId", num(s, "studentId", 0), "studentName", nz(str(s, "studentName")),
                "sexField", num(s, "sex", 0), "parentId", parent == null ? null : num(parent, "userId", 0),
                "parentName", parent == null ? "" : nz(str(parent, "realName")),
                "parentMobile", parent == null ? "" : nz(str(parent, "mobile")),
                "schoolId", num(s, "schoolId", 0), "schoolName", sc == null ? "" : str(sc, "schoolName"),
                "schoolYearId", num(s, "schoolYearId", schoolYear(LocalDate.now())), "gradeId", grade,
                "gradeName", gradeName(grade), "passFlag", num(s, "passFlag", 1), "classStudentList", classes);
    }

    JsonObject queryStudentInfoOne(JsonObject b) {
        JsonObject s = student(p(b, "studentId"));
        if (s == null) return err(1, "学生不存在", obj("classStudentList", new JsonArray()));
        return ok(childInfo(s));
    }

    JsonObject updatePrantStudent(JsonObject b) {
        JsonObject s = student(p(b, "userId"));
        if (s == null) return err(1, "学生不存在", obj("classStudentList", new JsonArray()));
        if (p(b, "userName") != null) s.addProperty("studentName", p(b, "userName"));
        if (p(b, "schoolId") != null) s.addProperty("schoolId", num(b, "schoolId", 0));
        List<String> grade = list(b, "gradeId");
        if (!grade.isEmpty() && !grade.get(0).isEmpty()) s.addProperty("gradeId", Integer.parseInt(grade.get(0)));
        if (p(b, "schoolYearId") != null) s.addProperty("schoolYearId", num(b, "schoolYearId", 0));
        JsonArray ids = new JsonArray();
        for (String c : list(b, "classIdList")) ids.add(Integer.parseInt(c));
        s.add("classIds", ids);
        return ok(childInfo(s));
    }

    JsonObject getAddStudent(JsonObject b) {
        JsonObject empty = obj("studentName", "", "studentId", 0, "studentPassword", "", "parentName", "",
                "parentId", "", "parentPassword", "");
        String name = p(b, "name");
        List<String> classIds = list(b, "classIdList");
        List<String> grades = list(b, "gradeId");
        if (name == null || p(b, "schoolId") == null) return err(1, "请填写完整信息", empty);
        for (JsonObject s : st.rows("students")) {
            if (name.equals(str(s, "studentName")) && !classIds.isEmpty() && list(s, "classIds").contains(classIds.get(0)))
                return err(1, "姓名已存在", empty);
        }
        JsonObject sc = school(p(b, "schoolId"));
        int id = st.nextId("students", "studentId");
        JsonArray cls = new JsonArray();
        for (String c : classIds) cls.add(Integer.parseInt(c));
        JsonObject s = obj("studentId", id, "studentName", name, "sex", "0", "schoolId", num(b, "schoolId", 0),
                "schoolYearId", num(b, "yearId", schoolYear(LocalDate.now())),
                "gradeId", grades.isEmpty() ? 0 : Integer.parseInt(grades.get(0)), "classIds", cls,
                "parentIds", new JsonArray(), "status", "1", "passFlag", 1,
                "penSource", sc == null ? "2" : str(sc, "penSource"));
        st.table("students").add(s);
        JsonObject parent = parent(p(b, "userId"));
        return ok(obj("studentName", name, "studentId", id, "studentPassword", "",
                "parentName", parent == null ? "" : nz(str(parent, "realName")), "parentId", nz(p(b, "userId")),
                "parentPassword", ""));
    }

    JsonObject addStudentParent(JsonObject b) {
        JsonObject parent = parent(p(b, "parentId"));
        JsonObject s = student(p(b, "studentId"));
        if (parent == null || s == null) return err(1, "家长或学生不存在", new JsonObject());
        if (!list(s, "parentIds").contains(str(parent, "userId"))) s.getAsJsonArray("parentIds").add(str(parent, "userId"));
        return ok(new JsonObject());
    }

    // ---- regions, schools, grades, classes, subjects, semesters

    JsonObject getObtainprovince(JsonObject b) {
        int level = num(b, "type", 1);
        String parentId = p(b, "status");
        Map<String, JsonArray> groups = new java.util.TreeMap<>();
        for (JsonObject r : st.rows("regions")) {
            if (num(r, "level", 0) != level || (level > 1 && !String.valueOf(parentId).equals(str(r, "parentId")))) continue;
            groups.computeIfAbsent(nz(str(r, "initial")), k -> new JsonArray())
                    .add(obj("id", num(r, "id", 0), "name", str(r, "name"), "parentId", r.get("parentId")));
        }
        List<JsonObject> out = new ArrayList<>();
        groups.forEach((k, v) -> out.add(obj("name", k, "obtainprovinceVOS", v)));
        return ok(arr(out));
    }

    JsonObject getProvincialSchool(JsonObject b) {
        Map<String, JsonArray> groups = new java.util.TreeMap<>();
        String year = String.valueOf(schoolYear(LocalDate.now()));
        for (JsonObject s : st.rows("schools")) {
            if (!matches(b, "province", s, "provinceId") || !matches(b, "city", s, "cityId") || !matches(b, "area", s, "areaId"))
                continue;
            groups.computeIfAbsent(nz(str(s, "initial")), k -> new JsonArray())
                    .add(obj("schoolId", num(s, "schoolId", 0), "schoolName", str(s, "schoolName"), "yearId", year));
        }
        List<JsonObject> out = new ArrayList<>();
        groups.forEach((k, v) -> out.add(obj("name", k, "schoolVOS", v)));
        return ok(arr(out));
    }

    private static boolean matches(JsonObject b, String param, JsonObject row, String field) {
        String v = p(b, param);
        return v == null || v.equals(str(row, field));
    }

    /** The school's grade ids (all twelve when the school is unknown or lists none). */
    List<Integer> gradesOf(String schoolId) {
        List<Integer> out = new ArrayList<>();
        for (String g : list(school(schoolId), "grades")) out.add(Integer.parseInt(g));
        if (out.isEmpty()) for (int i = 1; i <= 12; i++) out.add(i);
        return out;
    }

    JsonObject getEduSystem(JsonObject b) {
        String stage = p(b, "stageId");
        List<JsonObject> out = new ArrayList<>();
        for (int g : gradesOf(p(b, "schoolId"))) {
            if (any(stage) || stage.equals(stageOf(g))) out.add(obj("gradeId", g, "gradeName", gradeName(g)));
        }
        return ok(arr(out));
    }

    JsonObject getSubject(JsonObject b) {
        Set<String> stages = new LinkedHashSet<>();
        String stage = p(b, "stageId");
        int grade = num(b, "grandId", 0);
        if (grade > 0) stages.add(stageOf(grade));
        else if (!any(stage)) stages.add(stage);
        else for (int g : gradesOf(p(b, "schoolId"))) stages.add(stageOf(g));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : st.rows("subjects")) {
            for (String sg : list(s, "stages")) {
                if (stages.contains(sg)) {
                    out.add(obj("subjectId", num(s, "subjectId", 0), "subjectName", str(s, "subjectName")));
                    break;
                }
            }
        }
        return ok(arr(out));
    }

    JsonObject getGrandClassId(JsonObject b) {
        String schoolId = p(b, "schoolId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("grandList")) {
            int g = num(e.getAsJsonObject(), "gradeId", 0);
            JsonArray classes = new JsonArray();
            for (JsonObject c : st.rows("classes")) {
                if (String.valueOf(schoolId).equals(str(c, "schoolId")) && num(c, "gradeId", 0) == g)
                    classes.add(obj("classId", num(c, "classId", 0), "className", str(c, "className")));
            }
            out.add(obj("gradeId", g, "gradeName", gradeName(g), "classVOS", classes));
        }
        return ok(arr(out));
    }

    JsonObject getSchoolrange(JsonObject b) {
        JsonObject sc = school(p(b, "schoolId"));
        if (sc == null) return err(1, "学校不存在", new JsonObject());
        return ok(obj("start", str(sc, "cardStart"), "over", str(sc, "cardOver")));
    }

    /** Semesters from the previous school year up to today, newest first; one of them covers today. */
    JsonObject getSemester(JsonObject b) {
        String schoolId = nz(p(b, "schoolId"));
        LocalDate today = LocalDate.now();
        int y = schoolYear(today);
        List<JsonObject> out = new ArrayList<>();
        for (int year = y; year >= y - 1; year--) {
            for (int sem = 2; sem >= 1; sem--) {
                LocalDate begin = sem == 1 ? LocalDate.of(year, 9, 1) : LocalDate.of(year + 1, 2, 1);
                LocalDate end = sem == 1 ? LocalDate.of(year + 1, 1, 31) : LocalDate.of(year + 1, 8, 31);
                if (begin.isAfter(today)) continue;
                int id = year * 10 + sem;
                out.add(obj("semester", sem, "beginTime", iso(begin.atStartOfDay()),
                        "endTime", iso(end.atTime(23, 59, 59)), "time", year + "-" + (year + 1), "schoolId", schoolId,
                        "semesterId", id, "yearId", year, "id", String.valueOf(id),
                        "addTime", Integer.parseInt(begin.format(YMD)), "doneTime", Integer.parseInt(end.format(YMD))));
            }
        }
        return ok(arr(out));
    }

    static String iso(LocalDateTime t) {
        return ZonedDateTime.of(t, ZoneId.systemDefault()).format(ISO);
    }

    /** School years (current and previous), newest first. */
    JsonObject examGetSemester(JsonObject b) {
        int y = schoolYear(LocalDate.now());
        List<JsonObject> out = new ArrayList<>();
        for (int year = y; year >= y - 1; year--) {
            out.add(obj("semester", "", "beginTime", millis(LocalDate.of(year, 9, 1).atStartOfDay()),
                    "endTime", millis(LocalDate.of(year + 1, 8, 31).atTime(23, 59, 59)), "schoolId", num(b, "schoolId", 0),
                    "semesterId", year * 10, "time", year + "-" + (year + 1) + "学年", "yearId", year));
        }
        return ok(arr(out));
    }

    // ---- home

    JsonObject getLearningPath(JsonObject b) {
        JsonObject s = student(p(b, "userId"));
        JsonObject c = s == null || !s.has("counters") ? new JsonObject() : s.getAsJsonObject("counters");
        JsonArray subjects = new JsonArray();
        if (s != null && s.has("rates")) {
            for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("rates").entrySet()) {
                int id = Integer.parseInt(e.getKey());
                subjects.add(obj("subjectId", id, "subjectName", subjectName(id), "rate", e.getValue().getAsString()));
            }
        }
        int submitted = s == null ? 0 : st.where("submissions", "studentId", str(s, "studentId")).size();
        return ok(obj("studentSubjectList", subjects, "microClass", num(c, "microClass", 0),
                "testQuestions", num(c, "testQuestions", 0) + submitted, "learningDuration", num(c, "learningDuration", 0),
                "wrongTopic", num(c, "wrongTopic", 0), "correTopic", num(c, "correTopic", 0)));
    }

    JsonObject preclassVO(JsonObject w, String sid) {
        int subject = num(w, "subjectId", 0);
        return obj("subjectId", subject, "subjectName", subjectName(subject), "workId", num(w, "workId", 0),
                "workeName", str(w, "name"), "fasId", num(w, "fasId", 0), "fasName", nz(str(w, "fasName")),
                "chatId", num(w, "chatId", 0), "chatName", nz(str(w, "chatName")), "addTime", str(w, "addTime"),
                "endTime", str(w, "endTime") == null ? str(w, "addTime") : str(w, "endTime"),
                "status", String.valueOf(status(w, sid)), "accuracy", nz(str(state(w, sid, false), "accuracy")),
                "type", num(w, "type", 0), "queryType", str(w, "queryType"), "examtype", str(w, "examtype"),
                "jobdescription", nz(str(w, "description")));
    }

    JsonObject getHomeworkDone(JsonObject b) {
        String classId = p(b, "classId"), sid = nz(p(b, "userId"));
        if (classId == null) return ok(emptyPage());
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject w : works("homework", classId)) {
            int stt = status(w, sid);
            if (stt == 2 || stt == 3) continue;
            days.computeIfAbsent(str(w, "addTime").substring(0, 10), k -> new JsonArray()).add(preclassVO(w, sid));
        }
        List<JsonObject> items = new ArrayList<>();
        days.forEach((d, v) -> items.add(obj("time", d, "sortTime", millis(LocalDate.parse(d, DAY).atStartOfDay()),
                "preclassVOS", v)));
        return ok(page(items, b, 10));
    }

    JsonObject getParentalCarouselchart(JsonObject b) {
        String classId = p(b, "classId"), sid = nz(p(b, "studentId"));
        if (classId == null) return ok(new JsonArray());
        List<JsonObject> all = new ArrayList<>();
        for (String kind : List.of("homework", "weekly", "daily")) all.addAll(works(kind, classId));
        all.sort(NEWEST);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : all.subList(0, Math.min(3, all.size()))) {
            JsonObject state = state(w, sid, false);
            int subject = num(w, "subjectId", 0);
            int stt = status(w, sid);
            out.add(obj("classId", Integer.parseInt(classId), "className", className(classId), "workeName", str(w, "name"),
                    "workeId", num(w, "workId", 0), "subjectId", subject, "subjectName", subjectName(subject),
                    "addTime", str(w, "addTime"), "examSize", String.valueOf(num(w, "examCount", 0)),
                    "reviewed", String.valueOf(num(state, "reviewed", 0)), "notReviewed", String.valueOf(num(state, "notReviewed", 0)),
                    "notSubmitted", "0", "type", stt == 3 ? 4 : 3, "accuracy", nz(str(state, "accuracy")),
                    "worbookId", w.has("workbookId") ? num(w, "workbookId", 0) : null, "litype", "weekly".equals(str(w, "kind")) ? 1 : 2,
                    "examIdAll", "", "workeType", String.valueOf(num(w, "type", 0)), "begTime", millis(time(str(w, "addTime")))));
        }
        return ok(arr(out));
    }

    // ---- work lists

    JsonObject getQuerstList(JsonObject b) {
        JsonObject s = student(p(b, "userId"));
        if (s == null || classOf(s) == null) return ok(emptyPage());
        String sid = str(s, "studentId");
        String name = p(b, "taskName"), subject = p(b, "subjectId"), statusId = p(b, "statusId");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject w : works("quiz", classOf(s))) {
            int stt = status(w, sid);
            if (name != null && !nz(str(w, "name")).contains(name)) continue;
            if (!fits(subject, w, "subjectId")) continue;
            boolean done = stt == 2 || stt == 3;
            if ("2".equals(statusId) && !done || "0".equals(statusId) && done) continue;
            int sub = num(w, "subjectId", 0);
            items.add(obj("subjectId", sub, "subjectName", subjectName(sub), "workId", num(w, "workId", 0),
                    "workeName", str(w, "name"), "fasId", num(w, "fasId", 0), "fasName", nz(str(w, "fasName")),
                    "chatName", nz(str(w, "chatName")), "chatId", num(w, "chatId", 0), "addTime", str(w, "addTime"),
                    "endTime", str(w, "endTime") == null ? str(w, "addTime") : str(w, "endTime"), "status", stt,
                    "queryType", num(w, "queryType", 1), "ansType", num(w, "ansType", 0), "examtype", num(w, "examtype", 0)));
        }
        return ok(page(items, b, 10));
    }

    JsonObject getPreclasshomework(JsonObject b) {
        String sid = nz(p(b, "userId")), schoolId = p(b, "schoolId");
        String grade = p(b, "gradeId"), name = p(b, "taskName"), subject = p(b, "subjectId"), statusId = p(b, "statusId");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject w : works("material", null)) {
            boolean inSchool = false;
            for (String c : list(w, "classIds")) {
                JsonObject cl = clazz(c);
                if (cl != null && str(cl, "schoolId").equals(schoolId) && (any(grade) || grade.equals(str(cl, "gradeId"))))
                    inSchool = true;
            }
            if (!inSchool) continue;
            if (name != null && !nz(str(w, "name")).contains(name)) continue;
            if (!fits(subject, w, "subjectId")) continue;
            int stt = status(w, sid);
            int shown = stt == 3 ? 1 : stt == 2 ? 2 : 0;
            if ("2".equals(statusId) && shown == 0 || "0".equals(statusId) && shown != 0) continue;
            int sub = num(w, "subjectId", 0);
            items.add(obj("subjectId", sub, "subjectName", subjectName(sub), "workeName", str(w, "name"),
                    "workId", num(w, "workId", 0), "chatName", nz(str(w, "chatName")), "fasName", nz(str(w, "fasName")),
                    "fasId", num(w, "fasId", 0), "chatId", num(w, "chatId", 0), "addTime", str(w, "addTime"),
                    "endTime", nz(str(w, "endTime")), "status", shown, "doTime", nz(str(state(w, sid, false), "doTime")),
                    "preId", 0));
        }
        return ok(page(items, b, 10));
    }

    JsonObject getWeeklyassignment(JsonObject b) {
        String classId = p(b, "classId"), subject = p(b, "subjectId");
        if (classId == null) return ok(emptyPage());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject w : works("weekly", classId)) {
            if (!fits(subject, w, "subjectId")) continue;
            LocalDate mon = time(str(w, "addTime")).toLocalDate().with(DayOfWeek.MONDAY);
            String range = mon.getMonthValue() + "月" + mon.getDayOfMonth() + "日至" + mon.plusDays(6).getMonthValue() + "月"
                    + mon.plusDays(6).getDayOfMonth() + "日";
            int sub = num(w, "subjectId", 0);
            items.add(obj("workeName", str(w, "name") + "（" + range + "）", "workId", num(w, "workId", 0),
                    "subjectName", subjectName(sub), "addTime", str(w, "addTime"), "examIdList", num(w, "examCount", 0),
                    "subjectId", sub));
        }
        return ok(page(items, b, 10));
    }

    JsonObject wrongBookScreen(JsonObject b) {
        JsonObject s = student(p(b, "userId"));
        if (s == null || classOf(s) == null) return err(1, "暂无班级信息", obj("subjectId", new JsonArray()));
        JsonArray subjects = new JsonArray();
        subjects.add(obj("id", 0, "name", "全部"));
        Set<Integer> seen = new LinkedHashSet<>();
        for (JsonObject w : works("weekly", classOf(s))) {
            int sub = num(w, "subjectId", 0);
            if (seen.add(sub)) subjects.add(obj("id", sub, "name", subjectName(sub)));
        }
        return ok(obj("subjectId", subjects));
    }

    static final Map<Integer, String> LITYPE = Map.of(1, "精准作业", 5, "校本作业本", 6, "教辅作业");

    JsonObject getParentDailyoPeration(JsonObject b) {
        String classId = p(b, "classId"), sid = nz(p(b, "studentId"));
        if (classId == null) return ok(emptyPage());
        int from = num(b, "addtime", 0), to = num(b, "endTime", 99999999);
        String subject = p(b, "subjectId");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject w : works("daily", classId)) {
            int day = Integer.parseInt(time(str(w, "addTime")).format(YMD));
            if (day < from || day > to) continue;
            if (!fits(subject, w, "subjectId")) continue;
            JsonObject state = state(w, sid, false);
            int sub = num(w, "subjectId", 0), litype = num(w, "litype", 1);
            items.add(obj("litype", litype, "litypeName", LITYPE.getOrDefault(litype, ""), "subjectName", subjectName(sub),
                    "subjectId", sub, "workId", num(w, "workId", 0), "workName", str(w, "name"),
                    "examLst", num(w, "examCount", 0), "ationDOS", "", "worbookId", num(w, "workbookId", 0),
                    "workType", num(w, "workType", 0), "reviewed", num(state, "reviewed", 0),
                    "notReviewed", num(state, "notReviewed", 0), "notSubmitted", 0,
                    "accuracy", str(state, "accuracy") == null ? "0" : str(state, "accuracy"),
                    "status", String.valueOf(num(state, "status", 0)), "addtime", str(w, "addTime"), "preId", ""));
        }
        return ok(page(items, b, 10));
    }

    JsonObject getStudentWorke(JsonObject b) {
        String sid = p(b, "studentId");
        List<JsonObject> subs = new ArrayList<>();
        for (JsonObject sub : st.rows("submissions")) if (str(sub, "studentId").equals(sid)) subs.add(sub);
        subs.sort(NEWEST);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject sub : subs) {
            JsonObject w = st.find("works", "workId", str(sub, "workId"));
            int subject = num(w, "subjectId", 0);
            days.computeIfAbsent(str(sub, "addTime").substring(0, 10), k -> new JsonArray())
                    .add(obj("subjectName", subjectName(subject), "workeName", w == null ? null : str(w, "name"),
                            "doTime", str(sub, "addTime"), "typeName", w == null ? "" : typeName(w),
                            "workeId", str(sub, "workId"), "source", num(sub, "source", 1)));
        }
        List<JsonObject> items = new ArrayList<>();
        days.forEach((d, v) -> items.add(obj("yearName", d, "workeQueryList", v)));
        return ok(page(items, b, 10));
    }

    JsonObject getWorkPaperAll(JsonObject b) {
        String workId = p(b, "workId"), sid = p(b, "userId");
        JsonObject w = st.find("works", "workId", workId);
        if (w == null) return err(1, "作业不存在", new JsonObject());
        JsonArray papers = new JsonArray();
        for (JsonObject pa : st.where("papers", "workId", workId)) {
            papers.add(obj("paperId", num(pa, "paperId", 0), "paperName", str(pa, "paperName"),
                    "status", String.valueOf(status(w, nz(sid)))));
        }
        return ok(obj("workPaper", papers, "jobdescription", nz(str(w, "description")), "topicassPemVO", ""));
    }

    JsonObject getStudentOriginalpaper(JsonObject b, String base) {
        int source = num(b, "source", 0);
        String workId = source == 5 ? p(b, "cataId") : p(b, "workId");
        String paperId = p(b, "paperId");
        String sid = p(b, "studentId");
        Set<String> pages = new LinkedHashSet<>();
        for (JsonObject sub : st.rows("submissions")) {
            if (String.valueOf(sid).equals(str(sub, "studentId")) && String.valueOf(workId).equals(str(sub, "workId")))
                pages.addAll(list(sub, "bookPages"));
        }
        List<String> out = new ArrayList<>();
        for (String bp : pages) {
            JsonObject pg = st.find("pages", "bookPage", bp);
            if (any(paperId) || pg != null && paperId.equals(str(pg, "paperId"))) out.add(base + "/static/page/" + bp + ".png");
        }
        return ok(arr(out));
    }

    // ---- workbooks

    JsonObject getParentWorkbooklist(JsonObject b, String base) {
        String sid = nz(p(b, "userId")), schoolId = p(b, "schoolId");
        String name = p(b, "workName"), grade = p(b, "gradeId"), subject = p(b, "subjectId"), status = p(b, "status");
        JsonObject sc = school(schoolId);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject wb : st.rows("workbooks")) {
            if (!String.valueOf(schoolId).equals(str(wb, "schoolId"))) continue;
            if (name != null && !nz(str(wb, "name")).contains(name)) continue;
            if (!fits(grade, wb, "gradeId") || !fits(subject, wb, "subjectId")) continue;
            int stt = 0;
            for (JsonObject h : st.rows("classHours")) {
                if (!str(h, "workbookId").equals(str(wb, "workbookId"))) continue;
                int hs = num(progress(h, sid), "status", 0);
                if (hs == 2) stt = 2;
                else if (hs == 1 && stt == 0) stt = 1;
            }
            if (!any(status) && !status.equals(String.valueOf(stt))) continue;
            int sub = num(wb, "subjectId", 0);
            boolean cover = wb.get("cover").getAsBoolean();
            items.add(obj("workbookId", num(wb, "workbookId", 0), "workebookName", str(wb, "name"),
                    "schoolName", sc == null ? "" : str(sc, "schoolName"), "thumbsup", 0, "collection", 0, "views", 0,
                    "isthumbsup", 0, "iscollection", 0, "subjectId", sub, "subjectName", subjectName(sub), "status", stt,
                    "imgUrl", cover ? base + "/static/cover/" + str(wb, "workbookId") + ".png" : "",
                    "fasId", num(wb, "fasId", 0), "fasName", nz(str(wb, "fasName")), "type", num(wb, "type", 1)));
        }
        return ok(page(items, b, 12));
    }

    /** The page's comment box "cmt" as x, y, w, h; null unless it has four values. */
    static int[] cmtBox(JsonObject page) {
        List<String> box = list(page, "cmt");
        if (box.size() != 4) return null;
        return new int[] {Integer.parseInt(box.get(0)), Integer.parseInt(box.get(1)),
                Integer.parseInt(box.get(2)), Integer.parseInt(box.get(3))};
    }

    static JsonObject progress(JsonObject hour, String sid) {
        JsonObject all = hour.has("progress") ? hour.getAsJsonObject("progress") : new JsonObject();
        return all.has(sid) ? all.getAsJsonObject(sid) : new JsonObject();
    }

    JsonObject chapterTree(List<JsonObject> all, JsonObject c) {
        JsonArray subs = new JsonArray();
        for (JsonObject o : all) if (str(c, "id").equals(str(o, "pid"))) subs.add(chapterTree(all, o));
        return obj("id", num(c, "id", 0), "pid", num(c, "pid", 0), "name", str(c, "name"), "layer", num(c, "layer", 1),
                "subChap", subs, "select", "0", "floor", num(c, "layer", 1), "catalogId", str(c, "catalogId"));
    }

    List<JsonObject> chaptersOf(String workbookId) {
        return st.where("chapters", "workbookId", workbookId);
    }

    JsonObject getWorkbookchapter(JsonObject b) {
        List<JsonObject> all = chaptersOf(p(b, "workbookId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all) if (num(c, "pid", 0) == 0) out.add(chapterTree(all, c));
        return ok(arr(out));
    }

    JsonObject getParentsideClasshours(JsonObject b) {
        String wbId = p(b, "workbookId"), cata = p(b, "cataId"), name = p(b, "cataName"), sid = nz(p(b, "userId"));
        List<JsonObject> all = chaptersOf(wbId);
        Set<String> chapters = new LinkedHashSet<>();
        if (!any(cata)) {
            for (JsonObject c : all) if (cata.equals(str(c, "catalogId")) || cata.equals(str(c, "id"))) chapters.add(str(c, "id"));
            for (boolean grew = true; grew; ) {
                grew = false;
                for (JsonObject c : all) if (chapters.contains(str(c, "pid")) && chapters.add(str(c, "id"))) grew = true;
            }
        }
        List<JsonObject> hours = new ArrayList<>();
        for (JsonObject h : st.rows("classHours")) {
            if (!String.valueOf(wbId).equals(str(h, "workbookId"))) continue;
            if (!any(cata) && !chapters.contains(str(h, "chapterId"))) continue;
            if (name != null && !nz(str(h, "name")).contains(name)) continue;
            hours.add(h);
        }
        hours.sort(Comparator.comparingInt(h -> num(h, "sort", 0)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : hours) {
            JsonObject pr = progress(h, sid);
            out.add(obj("classHoursId", num(h, "classHoursId", 0), "classHoursName", str(h, "name"),
                    "completed", num(h, "total", 0), "hangin", num(pr, "done", 0), "status", num(pr, "status", 0),
                    "isMarking", num(pr, "status", 0) == 1 ? "1" : "0", "sort", num(h, "sort", 0)));
        }
        return ok(arr(out));
    }

    // ---- messages

    List<JsonObject> messagesOf(String userId) {
        List<JsonObject> out = st.where("messages", "userId", userId);
        out.sort(Comparator.comparing((JsonObject m) -> nz(str(m, "addTime"))).thenComparingInt(m -> num(m, "messageId", 0)).reversed());
        return out;
    }

    JsonObject getMessageCount(JsonObject b) {
        if (parent(p(b, "userId")) == null) return err(1, "账号不存在", "");
        int n = 0;
        for (JsonObject m : messagesOf(p(b, "userId"))) if (num(m, "status", 1) == 2) n++;
        return ok(String.valueOf(n));
    }

    JsonObject getMessagen(JsonObject b) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : messagesOf(p(b, "userId"))) {
            items.add(obj("messageId", num(m, "messageId", 0), "pushContent", str(m, "pushContent"),
                    "pushTitle", str(m, "pushTitle"), "status", num(m, "status", 1), "addTime", str(m, "addTime"),
                    "pushName", str(m, "pushName"), "subjectId", num(m, "subjectId", 0), "classId", num(m, "classId", 0),
                    "workId", num(m, "workId", 0), "studentId", num(m, "studentId", 0),
                    "messageType", num(m, "messageType", 1), "workeType", num(m, "workeType", 0),
                    "preId", num(m, "preId", 0), "examId", nz(str(m, "examId")), "ansType", 0));
        }
        return ok(page(items, b, 10));
    }

    JsonObject getUpdatestatus(JsonObject b) {
        JsonObject m = st.find("messages", "messageId", p(b, "messageId"));
        if (m == null || !String.valueOf(p(b, "userId")).equals(str(m, "userId"))) return err(1, "消息不存在", "");
        m.addProperty("status", 1);
        return ok("");
    }

    // ---- cards

    JsonObject getStudentPuma(JsonObject b, String base) {
        JsonObject s = student(p(b, "studentId"));
        if (s == null) return err(1, "学生不存在", new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("cards", "studentId", str(s, "studentId"))) {
            out.add(obj("studentId", str(c, "studentId"), "pageNum", num(c, "pageNum", 0),
                    "studentName", str(s, "studentName"), "studentNumber", str(s, "studentId"),
                    "pageId", nz(str(c, "pageId")), "pageNumList", str(c, "pageNum"), "pageNumListAll", str(c, "pageNum"),
                    "stuPdf", cardUrl(base, c), "type", nz(str(c, "type")), "classId", nz(str(c, "classId"))));
        }
        return ok(arr(out));
    }

    static String cardUrl(String base, JsonObject card) {
        return base + "/files/cards/" + str(card, "studentId") + "-" + str(card, "pageNum") + ".pdf";
    }

    JsonObject card(String studentId, String num) {
        for (JsonObject c : st.rows("cards")) {
            if (String.valueOf(studentId).equals(str(c, "studentId")) && String.valueOf(num).equals(str(c, "pageNum"))) return c;
        }
        return null;
    }

    JsonObject getStudentCodeDow(JsonObject b, String base) {
        JsonObject c = card(p(b, "studentId"), p(b, "pageId"));
        if (c == null) return err(1, "卡片不存在", "");
        return ok(cardUrl(base, c));
    }

    JsonObject getStudentCode(JsonObject b) {
        JsonObject s = student(p(b, "studentId"));
        JsonObject sc = school(p(b, "schoolId") != null ? p(b, "schoolId") : s == null ? null : str(s, "schoolId"));
        int number = num(b, "number", -1);
        if (s == null || sc == null) return err(1, "学生不存在", "");
        if (number < num(sc, "cardStart", 0) || number > num(sc, "cardOver", 0)) return err(1, "卡号不在学校范围内", "");
        int mine = 0;
        for (JsonObject c : st.rows("cards")) {
            if (num(c, "pageNum", -1) == number) return err(1, "该卡已被绑定", "");
            if (str(s, "studentId").equals(str(c, "studentId"))) mine++;
        }
        if (mine >= 5) return err(1, "最多绑定5张卡", "");
        st.table("cards").add(obj("pageNum", number, "pageId", String.valueOf(number), "studentId", num(s, "studentId", 0),
                "classId", p(b, "classId") != null ? p(b, "classId") : nz(classOf(s)), "type", nz(p(b, "type"))));
        return ok("");
    }

    JsonObject getStudentUnbind(JsonObject b) {
        for (JsonElement e : b.getAsJsonArray("studentList")) {
            JsonObject c = card(str(e.getAsJsonObject(), "studentId"), String.valueOf(num(e.getAsJsonObject(), "pageNum", -1)));
            if (c == null) return err(1, "卡片不存在", "");
            st.table("cards").remove(c);
        }
        return ok("");
    }

    // ---- pen

    JsonObject getBindingsmartpen(JsonObject b) {
        JsonObject s = student(p(b, "userId"));
        String penName = p(b, "penName"), type = p(b, "type");
        if (s == null || penName == null) return err(1, "学生不存在", new JsonObject());
        String sn = penName.replace(":", "");
        for (JsonObject o : st.rows("students")) {
            if (o != s && sn.equalsIgnoreCase(str(o, "penSn"))) return err(1, "该智慧笔已被其他学生绑定", new JsonObject());
        }
        s.addProperty("penSn", sn);
        s.addProperty("penMac", "4".equals(type) ? sn : penName);
        s.addProperty("penSourceName", type);
        s.addProperty("penDeviceId", sn);
        s.addProperty("penBoundTime", now());
        return ok(new JsonObject());
    }

    JsonObject getStudentPenDetail(JsonObject b) {
        JsonObject s = student(p(b, "stuId"));
        if (s == null) return err(1, "学生不存在", new JsonObject());
        String bound = str(s, "penBoundTime");
        long days = bound == null ? 0 : ChronoUnit.DAYS.between(time(bound).toLocalDate(), LocalDate.now());
        int cnt = st.where("submissions", "studentId", str(s, "studentId")).size();
        return ok(obj("penMac", str(s, "penMac"), "penDeviceId", str(s, "penDeviceId"), "days", String.valueOf(days),
                "workCnt", String.valueOf(cnt), "webSocketAddress", ""));
    }

    /** The student's work that uses the page, or null. */
    JsonObject workOfPage(JsonObject s, String bookPage) {
        JsonObject pg = st.find("pages", "bookPage", bookPage);
        if (pg == null) return null;
        JsonObject w = st.find("works", "workId", str(pg, "workId"));
        if (w == null || s != null && !list(w, "classIds").contains(classOf(s))) return null;
        return w;
    }

    JsonObject studentByPen(String sn) {
        if (sn == null) return null;
        for (JsonObject o : st.rows("students")) {
            if (str(o, "penSn") != null && sn.replace(":", "").equalsIgnoreCase(str(o, "penSn").replace(":", ""))) return o;
        }
        return null;
    }

    JsonObject getPaveMain(JsonObject b, String base) {
        String bookPage = p(b, "bookPage");
        JsonObject s = student(p(b, "studentId"));
        if (s == null) s = studentByPen(p(b, "sn"));
        JsonObject w = bookPage == null ? null : workOfPage(s, bookPage);
        if (w == null) {
            return err(1, "当前页没有题目", obj("stuId", 0, "pageInfo", "", "correct_pageNum", "", "more_work", "", "examArcUrl", ""));
        }
        String workId = str(w, "workId");
        List<JsonObject> pages = st.where("pages", "workId", workId);
        pages.sort(Comparator.comparingInt(pg -> num(pg, "page", 0)));
        JsonArray marks = new JsonArray(), paperMarks = new JsonArray();
        List<String> addresses = new ArrayList<>();
        JsonObject cur = null;
        for (JsonObject pg : pages) {
            String bp = str(pg, "bookPage");
            addresses.add(bp);
            if (bp.equals(bookPage)) cur = pg;
            marks.add(obj("pageNum", bp, "page", num(pg, "page", 1), "imgUrl", base + "/static/page/" + bp + ".png"));
            JsonArray area = new JsonArray(), cmt = new JsonArray();
            area.add(obj("start_h", num(pg, "start_h", 0), "strart_h", num(pg, "start_h", 0), "end_h", num(pg, "end_h", 842),
                    "workId", Integer.parseInt(workId)));
            int[] box = cmtBox(pg);
            if (box != null) {
                cmt.add(obj("workId", workId, "correct_x", box[0], "correct_y", box[1], "correct_w", box[2], "correct_h", box[3]));
            }
            paperMarks.add(obj("pageNum", bp, "page", num(pg, "page", 1), "info", obj("area", area, "cmt_area", cmt)));
        }
        JsonArray workInfo = new JsonArray();
        workInfo.add(obj("workId", workId, "parentId", "0", "name", str(w, "name"), "bexamNo", false, "mark", marks));
        int[] box = cmtBox(cur);
        String classId = s == null ? "" : nz(classOf(s));
        return ok(obj("status", 0, "workId", Integer.parseInt(workId), "paperId", cur == null ? 0 : num(cur, "paperId", 0),
                "stuId", s == null ? 0 : num(s, "studentId", 0), "stuName", s == null ? "" : str(s, "studentName"),
                "classId", classId, "gradeId", s == null ? "" : String.valueOf(num(s, "gradeId", 0)),
                "pageInfo", String.join(",", addresses), "correct_pageNum", bookPage,
                "correct_x", box == null ? null : box[0], "correct_y", box == null ? null : box[1],
                "correct_w", box == null ? null : box[2], "correct_h", box == null ? null : box[3],
                "workType", num(w, "workType", 0), "bmore_work", 0, "more_work", "0", "version", 0, "examArcUrl", "",
                "workInfo", workInfo, "paperMark", paperMarks));
    }

    /** Records a pen submission and marks the work done (not yet reviewed) for the student. */
    void submit(JsonObject s, JsonObject w, List<String> pages, String trail, String penSource, String sn) {
        String sid = str(s, "studentId");
        JsonArray bp = new JsonArray();
        pages.forEach(bp::add);
        st.table("submissions").add(obj("id", st.nextId("submissions", "id"), "studentId", num(s, "studentId", 0),
                "workId", num(w, "workId", 0), "bookPages", bp, "trailAddress", trail, "penSource", penSource, "sn", sn,
                "addTime", now(), "source", num(w, "source", 1)));
        JsonObject state = state(w, sid, true);
        if (num(state, "status", 0) != 3) state.addProperty("status", 2);
        state.addProperty("doTime", now());
    }

    JsonObject submitMarkMessage(JsonObject b) {
        JsonObject s = student(p(b, "studentId"));
        JsonObject w = st.find("works", "workId", p(b, "workId"));
        if (s == null || w == null || p(b, "trailAddress") == null) return err(1, "上传作业失败", new JsonObject());
        List<String> pages = new ArrayList<>();
        if (p(b, "bookPage") != null) pages.add(p(b, "bookPage"));
        submit(s, w, pages, p(b, "trailAddress"), p(b, "penSource"), str(s, "penSn"));
        return ok(new JsonObject());
    }

    JsonObject submitStuPenTrailOffline(JsonObject b) {
        JsonObject s = studentByPen(p(b, "sn"));
        if (s == null) return err(1, "未找到绑定该笔的学生", new JsonObject());
        if (p(b, "trailAddress") == null) return err(1, "笔迹地址为空", new JsonObject());
        Map<JsonObject, List<String>> byWork = new LinkedHashMap<>();
        for (String bp : list(b, "bookPages")) {
            JsonObject w = workOfPage(s, bp);
            if (w != null) byWork.computeIfAbsent(w, k -> new ArrayList<>()).add(bp);
        }
        byWork.forEach((w, pages) -> submit(s, w, pages, p(b, "trailAddress"), p(b, "penSource"), p(b, "sn")));
        return ok(new JsonObject());
    }

    // ---- exams and AI

    JsonObject getExamList(JsonObject b) {
        JsonObject s = student(p(b, "userId"));
        if (s == null) return ok(emptyPage());
        String name = p(b, "examName"), year = p(b, "yearId"), statusId = p(b, "statusId"), type = p(b, "typeId");
        String subject = p(b, "subjectId"), grade = p(b, "gradeId");
        List<JsonObject> exams = st.rows("exams");
        exams.sort(Comparator.comparing((JsonObject e) -> nz(str(e, "beginTime"))).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject e : exams) {
            if (!str(s, "schoolId").equals(str(e, "schoolId"))) continue;
            LocalDateTime begin = time(str(e, "beginTime"));
            if (year != null && !year.equals(String.valueOf(schoolYear(begin.toLocalDate())))) continue;
            int stt = begin.isAfter(LocalDateTime.now()) ? 1 : 3;
            if ("1".equals(statusId) && stt != 1 || "2".equals(statusId) && stt != 3) continue;
            if (!fits(type, e, "examTypeId") || !fits(subject, e, "subjectId")) continue;
            if (!fits(grade, e, "gradeId")) continue;
            JsonObject et = st.find("examTypes", "id", str(e, "examTypeId"));
            String typeName = et == null ? "" : str(et, "examTypeName");
            if (name != null && !nz(str(e, "paperName")).contains(name) && !typeName.contains(name)) continue;
            int sub = num(e, "subjectId", 0);
            items.add(obj("examPaperId", num(e, "examPaperId", 0), "examName", typeName, "examSubject", subjectName(sub),
                    "subjectId", sub, "examBeginTime", str(e, "beginTime"), "paperName", str(e, "paperName"),
                    "testId", num(e, "testId", 0), "score", num(e, "score", 0), "average", nz(str(e, "average")),
                    "status", stt, "paperScore", nz(str(e, "paperScore")), "durationTime", num(e, "duration", 0),
                    "isMaker", 0, "type", 0, "ansType", 0));
        }
        return ok(page(items, b, 10));
    }

    List<JsonObject> aiWorksOf(String studentId) {
        List<JsonObject> out = st.where("aiWorks", "studentId", studentId);
        out.sort(NEWEST);
        return out;
    }

    /** One AI work, in the week of day; addTime as the caller gives it. */
    JsonObject aiItem(JsonObject a, LocalDate day, Object addTime) {
        int sub = num(a, "subjectId", 0);
        return obj("subjectId", sub, "subjectName", subjectName(sub), "size", num(a, "size", 0),
                "examsize", num(a, "examsize", 0), "time", weekLabel(day), "addTime", addTime,
                "aiWorkId", num(a, "aiWorkId", 0));
    }

    JsonObject getAIhomeworklist(JsonObject b) {
        LocalDate mon = LocalDate.now().with(DayOfWeek.MONDAY);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : aiWorksOf(p(b, "studentId"))) {
            LocalDate d = time(str(a, "addTime")).toLocalDate();
            if (d.isBefore(mon) || d.isAfter(mon.plusDays(6))) continue;
            out.add(aiItem(a, d, str(a, "addTime")));
        }
        return ok(arr(out));
    }

    JsonObject getAIrecords(JsonObject b) {
        int from = num(b, "time", 0), to = num(b, "endTime", 99999999);
        Map<LocalDate, JsonArray> weeks = new LinkedHashMap<>();
        for (JsonObject a : aiWorksOf(p(b, "studentId"))) {
            LocalDateTime t = time(str(a, "addTime"));
            int day = Integer.parseInt(t.format(YMD));
            if (day < from || day > to) continue;
            weeks.computeIfAbsent(t.toLocalDate().with(DayOfWeek.MONDAY), k -> new JsonArray())
                    .add(aiItem(a, t.toLocalDate(), millis(t)));
        }
        List<JsonObject> items = new ArrayList<>();
        weeks.forEach((mon, v) -> items.add(obj("time", mon.getYear() + "-" + weekLabel(mon), "addtime",
                millis(mon.atStartOfDay()), "aihomeworklistDOS", v)));
        return ok(page(items, b, 10));
    }

    // ---- update check (raw UpdataData, not wrapped)

    JsonObject checkUpdate(Map<String, String> query, String base) {
        for (JsonObject v : st.rows("appVersions")) {
            if (!String.valueOf(query.get("clientId")).equals(str(v, "clientId"))) continue;
            if (!String.valueOf(query.get("versionName")).equals(str(v, "preversion"))) continue;
            JsonArray data = new JsonArray();
            data.add(obj("addtime", nz(str(v, "addTime")), "clientid", str(v, "clientId"), "cloudid", nz(str(v, "cloudid")),
                    "crossversion", nz(str(v, "crossversion")), "description", nz(str(v, "description")), "id", nz(str(v, "id")),
                    "preversion", str(v, "preversion"), "upgradeadress", base + "/files/app-" + str(v, "versionName") + ".apk",
                    "upgrademethod", nz(str(v, "upgrademethod")), "upgradetype", num(v, "upgradetype", 1),
                    "versionCode", nz(str(v, "versionCode")), "versionName", str(v, "versionName")));
            return obj("code", 2002, "data", data, "msg", "发现新版本");
        }
        return obj("code", 2001, "data", new JsonArray(), "msg", "已是最新版本");
    }
}
