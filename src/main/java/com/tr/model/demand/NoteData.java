/*
 * Note section of a demand tied to a task id; its constructors set any mix of taskId, the
 * inherited value holding the note text, and the inherited visibility flag.
 */
package com.tr.model.demand;

public class NoteData extends DemandSection{

	public static final long serialVersionUID = -6610629235182173528L;
	public String taskId;

    public NoteData(){
        
    }
    public NoteData(boolean isVisable) {
        this.isVisable = isVisable;
    }
    public NoteData(String taskId,boolean isVisable) {
        this.isVisable = isVisable;
        this.taskId=taskId;
    }
    public NoteData(String taskId,String values,boolean isVisable) {
        this.value = values;
        this.isVisable = isVisable;
        this.taskId=taskId;
    }
}
