/*
 * Stands in for the native phone engine libphoneclient.so that PhoneClient loads with
 * System.loadLibrary("phoneclient"). It holds no code: the engine's calls are answered in Java by
 * stubs/java/com/ctrip/basebiz/phoneclient/PhoneClientJNI.java.
 */
