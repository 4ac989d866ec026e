/*
 * Stores nine strings passed to the constructor, each copied straight into its field in declared
 * order; the class declares no getters or setters, so nothing in it reads or changes them after
 * construction.
 */
package com.syvovik.parent.model;

public class AiInfoData {

    private String className;
    private String studentName;
    private String studentId;
    private String classId;
    private String subjectId;
    private String addTime;
    private String title;
    private String id;
    private String status;

    public AiInfoData(String className, String studentName, String studentId, String classId, String subjectId, String addTime, String title, String id, String status) {
        this.className = className;
        this.studentName = studentName;
        this.studentId = studentId;
        this.classId = classId;
        this.subjectId = subjectId;
        this.addTime = addTime;
        this.title = title;
        this.id = id;
        this.status = status;
    }
}
