/*
 * One typical question of the AI report's instructions: the question, where in the data to look,
 * and what the data cannot tell.
 */
package unnamed;

public final class QuestionEntry {
    public final String question;
    public final String lookAt;
    public final String limit;

    public QuestionEntry(String question, String lookAt, String limit) {
        this.question = question;
        this.lookAt = lookAt;
        this.limit = limit;
    }
}
