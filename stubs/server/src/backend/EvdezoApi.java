package backend;

/** The evdezo (segmentation / user-journey SDK) backend calls. */
final class EvdezoApi implements BackendServer.Api {

    @Override
    public void routes(Router r, Store store) {
    }
}
