package android.databinding;

/** Written as the data binding compiler writes it: merges the mappers of every module of the app. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cylaria.abroad.abroadlive.DataBinderMapperImpl());
        addMapper(new com.cylaria.abroad.component.DataBinderMapperImpl());
        addMapper(new com.cylaria.abroad.dongbysdk.DataBinderMapperImpl());
        addMapper(new com.cylaria.abroad.game.DataBinderMapperImpl());
        addMapper(new com.cylaria.abroad.live.DataBinderMapperImpl());
        addMapper(new com.cylaria.abroad.p2p.DataBinderMapperImpl());
        addMapper(new com.cylaria.abroad.shareLogin.DataBinderMapperImpl());
    }
}
