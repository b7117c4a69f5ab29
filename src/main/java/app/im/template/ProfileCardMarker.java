package app.im.template;

/*
* Marker interface.
* */
public interface ProfileCardMarker {
}
