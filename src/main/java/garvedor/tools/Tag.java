package garvedor.tools;

public class Tag {
    public Tag() {
    }

    /**
     * Plain text: IsTag is false and ToString returns the text as given.
     */
    public Tag(String value) {
        _value = value;
    }

    public Tag(String name, String Value) {
        _name = name;
        _value = Value;
        _isTag = true;
    }

    /*
     * Return tag object is tag
     */
    public boolean IsTag() {
        return _isTag;
    }

    /*
     * Return Tag Name
     */
    public String Name() {
        return _name;
    }

    /*
     * Value of Tag
     */
    public String Value() {
        return _value;
    }

    /*
     * Translate to String, if Is tag translate to xml
     */
    public String ToString() {
        // Name and value are written without escaping. This is ToString, not an override of
        // toString.
        return _isTag ? String.format("<%s>%s</%s>", _name, _value, _name)
                : _value;
    }

    private String _name;
    private String _value;
    private boolean _isTag = false;
}
