/*
 * Static factory for the model objects of each screen, from home and category through login,
 * profile pages, news publishing and search to the money task screen. Every method builds a new
 * instance with the no-argument constructor and keeps no reference to it. Two calls therefore
 * never return the same object, and there is no cached state to reset.
 */
package com.elvitix.mvp;

import com.elvitix.ui.category.CategoryModel;
import com.elvitix.ui.home.HomeModel;
import com.elvitix.ui.login.LoginModel;
import com.elvitix.ui.mine.MineModel;
import com.elvitix.ui.mine.article.ArticleManagerModel;
import com.elvitix.ui.mine.changephone.ChangePhoneModel;
import com.elvitix.ui.mine.collection.CollectionModel;
import com.elvitix.ui.mine.editInfo.EditInfoModel;
import com.elvitix.ui.mine.fans.FansModel;
import com.elvitix.ui.mine.feedback.FeedBackModel;
import com.elvitix.ui.mine.relation.RelationModel;
import com.elvitix.ui.mtask.MoneyTaskModel;
import com.elvitix.ui.news.detail.NewsDetailModel;
import com.elvitix.ui.news.publish.finish.PublishNewsFinishModel;
import com.elvitix.ui.news.publish.getinfo.PublishNewsGetInfoModel;
import com.elvitix.ui.news.publish.preview.PreviewModel;
import com.elvitix.ui.search.first.SearchFirstModel;
import com.elvitix.ui.search.result.SearchResultModel;
import com.elvitix.ui.userpage.UserPageModel;

public class Injection {

    public static HomeModel provideHomeModel() {
        return new HomeModel();
    }

    public static PublishNewsGetInfoModel providePublishNewsGetInfo() {
        return new PublishNewsGetInfoModel();
    }

    public static PublishNewsFinishModel providePublishNewsFinish() {
        return new PublishNewsFinishModel();
    }

    public static CategoryModel provideCategoryModel() {
        return new CategoryModel();
    }

    public static PreviewModel providePreviewNews() {
        return new PreviewModel();
    }

    /**
     * Method names mix the provide and provider prefixes, so callers must match each name exactly.
     */
    public static SearchFirstModel providerSearchFirst() {
        return new SearchFirstModel();
    }

    public static SearchResultModel providerSearchResult() {
        return new SearchResultModel();
    }

    public static NewsDetailModel providerNewsDetail() {
        return new NewsDetailModel();
    }

    public static FeedBackModel provideFeedBackModel() {
        return new FeedBackModel();
    }

    public static LoginModel providerLogin() {
        return new LoginModel();
    }

    public static ChangePhoneModel providerChangePhone() {
        return new ChangePhoneModel();
    }

    public static MineModel providerMineModel() {
        return new MineModel();
    }

    public static UserPageModel providerUserPageModel() {
        return new UserPageModel();
    }

    public static CollectionModel providerCollectionModel() {
        return new CollectionModel();
    }

    public static ArticleManagerModel providerArticleManagerModel() {
        return new ArticleManagerModel();
    }

    public static RelationModel providerRelationModel() {
        return new RelationModel();
    }

    public static FansModel providerFansModel() {
        return new FansModel();
    }


    public static EditInfoModel providerEditInfoModel() {
        return new EditInfoModel();
    }


    public static MoneyTaskModel provideMoneyTask() {
        return new MoneyTaskModel();
    }

}
